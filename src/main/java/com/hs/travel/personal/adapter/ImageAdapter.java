/*
 * Shows a grid of images that can switch into a multi-select edit mode, numbering each selected
 * image by the order it was picked. mSelectlist holds the selected beans in pick order, and each
 * bean's selectPosition is its 1-based rank there. onBindViewHolder stores each bean's adapter
 * position so that a deselection can renumber and refresh the affected rows. setEdit shows the
 * badges and wires the click listeners, selectAll marks every bound row selected, and
 * getSelectList hands the live selection to the host.
 */
package com.hs.travel.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hs.travel.R;
import com.hs.travel.personal.bean.ImageBean;
import com.elrania.commonsdk.imageselect.adapter.BaseRecyclerAdapter;
import com.elrania.commonsdk.imageselect.listener.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseRecyclerAdapter<ImageBean, RecyclerView.ViewHolder> {
    /**
     * Selection in pick order; contains and remove compare beans through ImageBean's equals, and
     * getSelectList returns this same list.
     */
    private List<ImageBean> mSelectlist=new ArrayList<>();
    /**
     * Edit mode: when false the badge is hidden and no click listeners are attached on bind.
     */
    Boolean flag=false;
    /**
     * When true each bind marks its row selected; setting it back to false removes nothing from
     * mSelectlist.
     */
    Boolean selectAll=false;

    //是否编辑
    public void setEdit(Boolean send) {
        flag=send;
        notifyDataSetChanged();
    }
    //全选
    public void selectAll(Boolean send) {
        selectAll=send;
        notifyDataSetChanged();
    }

    public ImageAdapter(Context context, List<ImageBean> list) {
        super(context, list);
        displayListener = new AnimateFirstDisplayListener();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = mInflater.inflate(R.layout.line, parent, false);
        holder = new GridViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GridViewHolder mHolder = (GridViewHolder) holder;
        final ImageBean imageBean = list.get(position);
        // Recorded so subSelectPosition can later call notifyItemChanged for this bean's row.
        imageBean.position=mHolder.getAdapterPosition();
        String imagePic = imageBean.getImageUrl();
        Glide.with(mContext).load(imagePic).into(mHolder.picIv);
        if(flag){//显示编辑
            mHolder.checked.setVisibility(View.VISIBLE);
            //编辑选中
            nitifyCheckChanged(mHolder,imageBean);
            // Both listeners capture the position at bind time; a selection tap refreshes that
            // position.
            setSelectOnClickListener(mHolder.selectView,imageBean,mHolder.getAdapterPosition());
            setOnItemClickListener(mHolder.mCardView,mHolder.getAdapterPosition());
        }else {
            mHolder.checked.setVisibility(View.GONE);
        }
        //全选
        if(selectAll){
            mHolder.checked.setEnabled(true);
            mHolder.checked.setText(String.valueOf(position+1+""));
            //底部选中
            mHolder.forgroundIv.setVisibility(View.VISIBLE);
            if (!mSelectlist.contains(imageBean)) {
                mSelectlist.add(imageBean);
                imageBean.selectPosition = mSelectlist.size();
            }
        }
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {

        public View containerView;
        public ImageView picIv;
        public TextView checked;
        public ImageView forgroundIv;
        public CardView mCardView;
        public TextView selectView;
        public GridViewHolder(View itemView) {
            super(itemView);
            containerView=itemView.findViewById(R.id.main_frame_layout);
            picIv = (ImageView) itemView.findViewById(R.id.iv_pic);
            checked = (TextView) itemView.findViewById(R.id.tv_select);
            forgroundIv = (ImageView) itemView.findViewById(R.id.iv_forgound);
            mCardView=(CardView)itemView.findViewById(R.id.card_view);
            selectView=(TextView)itemView.findViewById(R.id.tv_select_v);
        }

    }
    /**
     * Selected rows show their rank and the foreground overlay, while unselected rows get an
     * empty, disabled badge and no overlay.
     */
    private void nitifyCheckChanged(GridViewHolder holder, final ImageBean imageBean) {

        if (mSelectlist.contains(imageBean)) {
            holder.checked.setEnabled(true);
            holder.checked.setText(String.valueOf(imageBean.selectPosition));
            //底部选中
            holder.forgroundIv.setVisibility(View.VISIBLE);
        } else {
            holder.checked.setEnabled(false);
            holder.checked.setText("");
            //底部取消
            holder.forgroundIv.setVisibility(View.GONE);
        }
    }
      //选中监听
    private void setSelectOnClickListener(View checked, final ImageBean imageBean, final int position) {
        checked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: removing renumbers all remaining beans, while adding appends with rank
                // equal to the new list size.
                if (mSelectlist.contains(imageBean)) {
                    mSelectlist.remove(imageBean);
                    subSelectPosition();
                } else {
                    mSelectlist.add(imageBean);
                    imageBean.selectPosition = mSelectlist.size();
                }
                notifyItemChanged(position);
                if (mOnClickListener != null) {
                    // The -1 position tells the host that the selection changed rather than that
                    // an image was opened.
                    mOnClickListener.onItemClick(v, -1);
                }
            }
        });
    }
     //选中图片进行查看
      private void setOnItemClickListener(View containView, final int position) {
        containView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The real position is passed so the host can open that image.
                    mOnClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Rewrites ranks as 1..n in list order and refreshes each row: with A, B, C ranked 1, 2, 3,
     * removing B leaves A at 1 and C at 2.
     */
    private void subSelectPosition() {
        int count = mSelectlist.size();
        for (int i = 0; i < count; i++) {
            ImageBean imageBean = mSelectlist.get(i);
            imageBean.selectPosition = i + 1;
            notifyItemChanged(imageBean.position);
        }
    }
    public List<ImageBean> getSelectList() {
        return mSelectlist;
    }
}
