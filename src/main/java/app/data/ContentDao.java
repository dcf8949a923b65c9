/*
 * Room queries over the downloaded-mod records; imageUrl is the primary key, so findByImageUrl
 * yields an empty or one-element list.
 */
package app.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ContentDao {
    @Query("SELECT * FROM ContentEntity WHERE imageUrl = :imageUrl")
    List<ContentEntity> findByImageUrl(String imageUrl);

    /**
     * A record with the same imageUrl is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ContentEntity entity);

    @Delete
    void delete(ContentEntity entity);
}
