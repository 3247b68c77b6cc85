/*
 * Binds each TransformTypeModel to an item_type row and shows only its name in the title view; the
 * filter in cmd is not displayed.
 */
package com.zaldenex.music.kthree.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldenex.music.kthree.R;
import com.zaldenex.music.kthree.entity.TransformTypeModel;

import java.util.List;

/**
 * The voices, a row each.
 */
public class TransformTypeAdapter extends BaseQuickAdapter<TransformTypeModel, BaseViewHolder> {

    public TransformTypeAdapter(List<TransformTypeModel> list) {
        // The list passed in becomes the adapter's data.
        super(R.layout.item_type, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransformTypeModel item) {
        holder.setText(R.id.title, item.getType());
    }
}
