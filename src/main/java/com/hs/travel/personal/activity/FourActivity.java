/*
 * Shows a photo set in a four-column grid, where the user can add photos from an album picker or
 * the camera, reorder them by long-press drag, select and delete them, and then submit them. Three
 * lists share the state: imageList is what the grid shows, newList holds local files not yet sent
 * to object storage, and upList holds the remote URLs that will be submitted. Saving needs at
 * least three photos. Pending local files are uploaded one at a time, and each resulting URL is
 * appended to upList. Once none are left, upChuan joins upList with commas and sends it with the
 * member id, and a code of 200 closes the screen.
 */
package com.hs.travel.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hs.travel.R;
import com.hs.travel.personal.adapter.ImageAdapter;
import com.hs.travel.personal.bean.ImageBean;
import com.elrania.action.Action;
import com.elrania.commonsdk.base.UserType;
import com.elrania.commonsdk.imageselect.listener.OnRecyclerViewClickListener;
import com.elrania.commonsdk.utils.AliOssUtils;
import com.elrania.commonsdk.view.LoadingView;
import com.elrania.dto.UpLoadPhoto;
import com.elrania.dto.base.PhpResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FourActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView reCyclerVIew;
    private TextView zanwu, upload,editUpdate,finish;
    private LinearLayout selectOrDelete;
    private PopupWindow popup;
    /**
     * Holds the "photolist" extra and may be null. Whether it is null, rather than whether it is
     * empty, decides in initView if the empty-state hint shows.
     */
    private List<String> list = new ArrayList<>();
    private ImageAdapter imageAdapter;
    /**
     * editFlag mirrors the adapter's edit mode. selectAll is only true for the duration of the
     * select-all call.
     */
    private Boolean editFlag = false,selectAll = false;
    private TextView allClick,deletePhotos,save;
    private ImageView allImg,phoDel;
    private RelativeLayout select,delSelect;
    private  LoadingView loadingView;
    /**
     * photo accumulates ",url" pieces and is reset after each submit. substring is that text
     * without the leading comma, and is what gets sent.
     */
    private String photo ="",substring;
    /**
     * The file the camera writes into. It is read back when request code 1 returns.
     */
    private File tempFile;
    private List<ImageBean> imageList=new ArrayList<>();
    private ArrayList<String> newList=new ArrayList<>();
    /**
     * Remote URLs to submit. Entries that are still pending in newList are kept out of it.
     */
    private List<String> upList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true,0.2f)
                .init();
        // Photos passed in are treated as already uploaded. They go into both imageList and
        // upList, and none go into newList.
        list =getIntent().getStringArrayListExtra("photolist");

        if (list != null) {
            for (int i = 0; i <list.size() ; i++) {
                imageList.add(new ImageBean(list.get(i),false));
                upList.add(list.get(i));
            }
        }

        initView();
        // Four columns, scrolling vertically.
        StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
        reCyclerVIew.setLayoutManager(staggeredGridLayoutManager);
        reCyclerVIew.setHasFixedSize(true);
        imageAdapter = new ImageAdapter(this, imageList);
        reCyclerVIew.setAdapter(imageAdapter);
        imageAdapter.setOnClickListener(new OnRecyclerViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The footer is recomputed from the adapter's selection after every tap. For
                // example, 2 selected out of 5 gives a highlighted "删除(2)" and an unhighlighted
                // select-all.
                if(imageAdapter.getSelectList().size()>0){
                    phoDel.setImageResource(R.drawable.del_true);
                    deletePhotos.setTextColor(Color.parseColor("#FF4F74"));
                    deletePhotos.setText("删除("+imageAdapter.getSelectList().size()+")");
                }else{
                    phoDel.setImageResource(R.drawable.photo_del);
                    deletePhotos.setTextColor(Color.parseColor("#ff333333"));
                    deletePhotos.setText("删除(0)");
                }
                // Select-all lights only when the selection count equals the grid size, such as 5
                // of 5. With an empty grid and nothing selected, 0 equals 0, so it lights then
                // too.
                if(imageAdapter.getSelectList().size()==imageList.size()) {
                    allImg.setImageResource(R.drawable.select_true);
                    allClick.setTextColor(Color.parseColor("#FF4F74"));
                }else{
                    allImg.setImageResource(R.drawable.no_select);
                    allClick.setTextColor(Color.parseColor("#ff333333"));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        initData();




    }

    private void initData() {
        // Enables drag in all four directions, started by a long press, with swiping turned off.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                final int swipeFlags = 0; //不需要，所以为0
                return makeMovementFlags(dragFlags, swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // The backing list is swapped before the adapter is notified, so rebinding sees
                // the new order. rebuildUpList then keeps the submit order in step with the
                // display.
                Collections.swap(imageList,viewHolder.getAdapterPosition(),target.getAdapterPosition());
                rebuildUpList();
                imageAdapter.notifyItemMoved(viewHolder.getAdapterPosition(),target.getAdapterPosition());
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(reCyclerVIew);
    }

    /**
     * Binds views and wires click handlers to this activity's onClick.
     */
    private void initView() {
        reCyclerVIew = (RecyclerView) findViewById(R.id.zhan_cycler);
        zanwu = (TextView) findViewById(R.id.zanwu);
        upload = (TextView) findViewById(R.id.upload_photos);
        selectOrDelete = (LinearLayout) findViewById(R.id.selece_or_delete);
        upload.setOnClickListener(this);

        // A non-null but empty list still hides the hint. A null list shows it and hides the
        // select/delete bar.
        if (list != null) {
            zanwu.setVisibility(View.GONE);

        } else {
            zanwu.setVisibility(View.VISIBLE);
            upload.setVisibility(View.VISIBLE);
            selectOrDelete.setVisibility(View.GONE);
        }
        editUpdate = (TextView) findViewById(R.id.edit_update);
        editUpdate.setOnClickListener(this);
        allClick = (TextView) findViewById(R.id.all_check);
        deletePhotos = (TextView) findViewById(R.id.delete_select_photos);
        finish = (TextView) findViewById(R.id.edit_finish);
        finish.setOnClickListener(this);
        save = (TextView) findViewById(R.id.my_album_save);
        save.setOnClickListener(this);
        findViewById(R.id.four_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        allImg = (ImageView) findViewById(R.id.all_img);
        phoDel = (ImageView) findViewById(R.id.pho_del);
        select = (RelativeLayout) findViewById(R.id.select);
        delSelect = (RelativeLayout) findViewById(R.id.delete_select);
        select.setOnClickListener(this);
        delSelect.setOnClickListener(this);
    }

    /**
     * Builds the bottom sheet with camera, album and cancel buttons, all routed to onClick. It
     * dims the window to alpha 0.5 while open and restores 1 on dismiss. The popup field is what
     * the button cases dismiss.
     */
    private void showPop() {
        View view = View.inflate(this, R.layout.choose_photos, null);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setTouchable(true);
        popup.setFocusable(true);
        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //设置透明的取值，1是不透明，0是全透明，0-1
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        view.findViewById(R.id.pai_photos).setOnClickListener(this);
        view.findViewById(R.id.choose_photo_by_album).setOnClickListener(this);
        view.findViewById(R.id.cancle_choose_photo).setOnClickListener(this);
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复背景亮度
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //设置透明的取值，1是不透明，0是全透明，0-1f ，
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the screen's own views and also the popup buttons registered in showPop.
        switch (v.getId()) {
            case R.id.upload_photos://上传图片
                showPop();
                break;
            case R.id.choose_photo_by_album://相册
                Intent intent = new Intent(FourActivity.this,SecondActivity.class);
                // The "have" extra is sent only when local photos are still pending upload.
                if (newList.size() > 0){
                    intent.putExtra( "have","type");
                }
                // The picker's limit is what remains of nine. With 4 photos shown, maxNum is 5.
                // The result comes back under request code 320.
                intent.putExtra( "maxNum",9-imageList.size());
                intent.putExtra( "type",1);
                startActivityForResult(intent,320);
                popup.dismiss();
                break;
            case R.id.pai_photos://拍照
                //激活相机
                String photoName = System.currentTimeMillis() + ".jpg";
                Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                tempFile = new File(Environment.getExternalStorageDirectory(), photoName);
                takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(takePhoto, 1);
                popup.dismiss();
                break;
            case R.id.cancle_choose_photo://取消
                popup.dismiss();
                break;
            case R.id.edit_update://编辑
                // Edit mode swaps the upload button for the select/delete bar and the edit button
                // for the finish button.
                editFlag = true;
                imageAdapter.setEdit(editFlag);
                upload.setVisibility(View.GONE);
                selectOrDelete.setVisibility(View.VISIBLE);
                editUpdate.setVisibility(View.GONE);
                finish.setVisibility(View.VISIBLE);
                imageAdapter.notifyDataSetChanged();
                break;
            case R.id.edit_finish://完成
                // Leaving edit mode clears the adapter's selection through selectAll(false) and
                // brings back the upload and save buttons.
                editUpdate.setVisibility(View.VISIBLE);
                save.setVisibility(View.VISIBLE);
                finish.setVisibility(View.GONE);
                selectOrDelete.setVisibility(View.GONE);
                upload.setVisibility(View.VISIBLE);
                selectAll = false;
                editFlag = false;
                imageAdapter.setEdit(editFlag);
                imageAdapter.selectAll(selectAll);
                imageAdapter.notifyDataSetChanged();
                break;
            case R.id.my_album_save://上传
                upload();
                break;

            case R.id.select://全选
                // The flag is set only for the adapter call and is then reset. A later delete
                // therefore sees false and removes the selected items one by one. The label uses
                // the grid size, for example "删除(6)" for 6 photos.
                selectAll=true;
                imageAdapter.selectAll(selectAll);
                selectAll = false;
                allImg.setImageResource(R.drawable.select_true);
                allClick.setTextColor(Color.parseColor("#FF4F74"));
                phoDel.setImageResource(R.drawable.del_true);
                deletePhotos.setTextColor(Color.parseColor("#FF4F74"));
                deletePhotos.setText("删除("+imageList.size()+")");

                break;
            case R.id.delete_select://删除
                List<ImageBean> selectList = imageAdapter.getSelectList();

                if(selectAll){
                   imageList.clear();
                   upList.clear();
                   newList.clear();
                }else{
                    for (ImageBean imageBean : selectList) {
                        imageList.remove(imageBean);
                        String removedUrl = imageBean.getImageUrl();
                        newList.remove(removedUrl);
                        if (removedUrl.startsWith("file://")) {
                            newList.remove(removedUrl.substring(7));
                        }
                    }
                }
                imageAdapter.notifyDataSetChanged();
                if(imageList!=null) {
                    // upList is rebuilt from what remains so deleted photos are not submitted;
                    // local files still waiting for upload are left out.
                    upList.clear();
                    for (int i = 0; i < imageList.size(); i++) {//剩余的图片路径
                        String imageUrl = imageList.get(i).getImageUrl();
                        if (!isPending(imageUrl)) {
                            upList.add(imageUrl);
                        }

                    }
                }

                break;
        }
    }

    /**
     * Pending local files go through ossUpload first, which ends by calling upChuan. With nothing
     * pending, it submits straight away. Fewer than 3 photos only shows a toast.
     */
    private void upload() {
       if(imageList.size()>=3){
            if(newList.size()>0){
                ossUpload(newList);
            }else{
                upChuan();
            }
        }else{
            Toast.makeText(this, "最少上传3张图片", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the comma-separated list from upList. For example, ["a","b"] gives ",a,b", and
     * dropping the first character gives "a,b". If upList is empty, substring keeps its previous
     * value, which is null before any submit.
     */
    private void upChuan() {
        //上传图片
        if(upList.size()>0){
            for (String img : upList) {
                photo +=","+img;
            }
            substring = photo.substring(1);
        }

        loadingView.show();
        UserType.setNeed(true);
        // The member id is cast to int for the request.
        Action.getInstance()
                .upLoadPhoto(new UpLoadPhoto(substring,(int)UserType.getUser().memberId))
                .subscribe(new Observer<PhpResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull PhpResponse phpResponse) {
                        loadingView.hide();
                        // Only code 200 closes the screen. Any other code, or an error, hides the
                        // loader and shows a failure toast.
                        if(phpResponse.getCode()==200){
                            Toast.makeText(FourActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                            finish();
                        }else{
                            Toast.makeText(FourActivity.this, "上传失败，请稍后重试", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        loadingView.hide();
                        Toast.makeText(FourActivity.this, "上传失败，请稍后重试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //清空拼接的图片路径
        photo="";
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 321 carries the picked paths under "list".
        if(requestCode==320&&resultCode==321){
            List<String> listExtra = data.getStringArrayListExtra("list");
            //先清空所有
            if(listExtra.size()>0){
                upList.clear();
                for (int i = 0; i < imageList.size(); i++) {
                    if (!isPending(imageList.get(i).getImageUrl())) {
                        upList.add(imageList.get(i).getImageUrl());
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
         for (String newPhoto : listExtra) {
                newList.add(newPhoto);
                imageList.add(new ImageBean(newPhoto,false));
         }
            imageAdapter.notifyDataSetChanged();

        }
        //拍照的返回
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = Uri.fromFile(tempFile);
             String replaceFilePhoto = uri.toString();

            imageList.add(new ImageBean(replaceFilePhoto,false));

            newList.add(replaceFilePhoto.substring(7));

            imageAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Uploads the head of the list and, on success, appends its public URL to upList, removes
     * index 0 and calls itself again. Once the list is empty, it calls upChuan. Because it is
     * passed newList itself, removal shrinks the shared queue. On failure it stops after a toast,
     * leaving the rest queued and the finished URLs in upList, so a later save carries on with the
     * remainder. Object keys are the time in milliseconds plus a random number from 0 to 999,
     * ending in ".png".
     */
    private void ossUpload(List<String> filePathList) {
        if(filePathList.size()>0){
             AliOssUtils.upLoadImg(FourActivity.this, filePathList.get(0),"upload/app/ocr/" + System.currentTimeMillis() + "_" + new Random().nextInt(1000)+ ".png",new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    String url = "http://images.example/" + request.getObjectKey();

                    upList.add(url);
                    newList.remove(0);
                    ossUpload(newList);

                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常.
                    LogUtils.e(request.getBucketName(), clientExcepion != null ? clientExcepion.getMessage() : null, serviceException != null ? serviceException.getRawMessage() : null);
                    ToastUtils.showShort("上传图片失败，请稍后重新上传！");
                }
            });

        }else{
          upChuan();
        }
    }

    private boolean isPending(String url) {
        return newList.contains(url) || (url.startsWith("file://") && newList.contains(url.substring(7)));
    }

    /**
     * Rebuilds upList as every grid URL that is not pending, in display order.
     */
    private void rebuildUpList() {
        upList.clear();
        for (ImageBean imageBean : imageList) {
            if (!isPending(imageBean.getImageUrl())) {
                upList.add(imageBean.getImageUrl());
            }
        }
    }

}
