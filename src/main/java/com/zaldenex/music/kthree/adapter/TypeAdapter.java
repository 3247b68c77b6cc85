/*
 * Fills each item_type row from an AudioModel by setting three texts and picking one of two
 * background and user-icon pairs from the item's state.
 */
package com.zaldenex.music.kthree.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldenex.music.kthree.R;
import com.zaldenex.music.kthree.entity.AudioModel;

import java.util.List;

public class TypeAdapter extends BaseQuickAdapter<AudioModel, BaseViewHolder> {

    public TypeAdapter(List<AudioModel> datas) {
        super(R.layout.item_type, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, AudioModel item) {
        holder.setText(R.id.title, item.title);
        holder.setText(R.id.title2, item.title2);
        holder.setText(R.id.time, item.time);

        // Only state 1 picks the bg_c1/icon_user_t pair. Every other value, including 0 and
        // negative numbers, falls to the bg_c2/icon_user pair.
        if (item.state == 1) {
            holder.setImageResource(R.id.bgv, R.mipmap.bg_c1);
            holder.setImageResource(R.id.user,R.mipmap.icon_user_t);
        }else {
            holder.setImageResource(R.id.bgv, R.mipmap.bg_c2);
            holder.setImageResource(R.id.user,R.mipmap.icon_user);
        }
    }
}
