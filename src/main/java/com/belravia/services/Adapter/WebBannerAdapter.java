/*
 * Supplies one full-size image page per string in urlList, loading each through Picasso into an
 * ImageView built in code.
 */
package com.belravia.services.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravia.services.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Slider pages for BannerLayout: one image address a page, loaded with Picasso.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.ViewHolder> {
    Context context;
    /**
     * Holds the list passed in, not a copy, so the item count and binding follow its current size
     * and contents. Changes to the list need the usual RecyclerView notify calls to appear.
     */
    public List<String> urlList;

    public WebBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image fills the page and is cropped to cover it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The same drawable serves as the placeholder while loading and as the image when loading
        // fails.
        Picasso.with(context).load(urlList.get(position))
                .placeholder(R.drawable.ic_shop)
                .error(R.drawable.ic_shop).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
