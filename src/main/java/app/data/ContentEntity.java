package app.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The stored record of a downloaded mod: where its file is and its download status. */
@Entity
public class ContentEntity {
    @PrimaryKey
    @NonNull
    public String imageUrl = "";
    public String path;
    public String value;
}
