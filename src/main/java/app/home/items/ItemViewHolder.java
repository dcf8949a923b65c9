/*
 * Holds the views of one row in the home list. They are looked up by id once, when the holder is
 * created, so binding code can use the fields directly.
 */
package app.home.items;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.R;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import kotlin.jvm.internal.Intrinsics;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public ImageView picture;
    public Button downloadButton;
    public TextView statusLabel;
    public TextView description;

    public ItemViewHolder(View itemView) {
        super(itemView);

        // The title id comes from the androidx.loader R class imported above. The other four ids
        // come from the app's own R class.
        MaterialTextView materialTextView = itemView.findViewById(R.id.title);
        // Each lookup is checked at once. A layout that lacks one of these ids therefore throws
        // here, while the holder is built, not later during binding.
        Intrinsics.checkNotNullExpressionValue(materialTextView, "itemView.title");
        this.title = materialTextView;
        ImageView imageView = itemView.findViewById(com.torravik.mods.minecraft.mcpe.R.id.picture);
        Intrinsics.checkNotNullExpressionValue(imageView, "itemView.picture");
        this.picture = imageView;
        Button button = itemView.findViewById(com.torravik.mods.minecraft.mcpe.R.id.downloadButton);
        Intrinsics.checkNotNullExpressionValue(button, "itemView.downloadButton");
        this.downloadButton = button;
        TextView textView = itemView.findViewById(com.torravik.mods.minecraft.mcpe.R.id.status_label);
        Intrinsics.checkNotNullExpressionValue(textView, "itemView.status_label");
        this.statusLabel = textView;
        // The description field is typed as TextView but filled from a MaterialTextView lookup.
        // This works because MaterialTextView extends TextView.
        MaterialTextView materialTextView2 = itemView.findViewById(com.torravik.mods.minecraft.mcpe.R.id.description);
        Intrinsics.checkNotNullExpressionValue(materialTextView2, "itemView.description");
        this.description = materialTextView2;
    }
}
