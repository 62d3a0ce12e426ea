/*
 * Binds audit-task entries into ListView rows, caching each row's views in a holder kept in its
 * tag. setData swaps in a shallow copy of the caller's list, and getView fills each row: an avatar
 * or a text badge, a comment with cc names, a trimmed time, a status label chosen by state code, a
 * connector on every row but the last, a photo grid and a phone icon that opens a shared confirm
 * dialog. File entries go through parsePhotoUrls into tokenised image URLs, which the nested grid
 * adapter loads and opens in an image pager when tapped. The photoUrls field carries the parsed
 * list from getView into the row's grid adapter.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.activity.newsealprocess.OldSealApplyActivity;
import com.example.xixin.api.AppConfig;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.MyGridLayoutManger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one row's child views so that recycled rows skip findViewById.
 */
class ScheduleViewHolder {
    CircleImageView avatar;
    TextView nameView, timeView, approveTypeView, contentView, avatarTextView;
    LinearLayout timeLayout, contentLayout, pointLayout;
    RelativeLayout picLayout;
    ImageView telImage;
    RecyclerView photosRecycler;

}

public class SealScheduleAdapter extends BaseAdapter {
    Context context;
    /**
     * Reassigned to the library singleton by every loadImage and loadAvatar call.
     */
    ImageLoader imageLoader;
    ConfirmDialog callDialog;
    private String processId;

    private List<SealApplyDetailData.TaskAuditarListBean> schedules;
    /**
     * Set by getView from a row's files and passed to that row's grid adapter.
     */
    private ArrayList<String> photoUrls;

    private String applyId;

    /**
     * The dialog inflates its views through the activity's inflater; applyId and processId are
     * only stored.
     */
    public SealScheduleAdapter(Context context, String applyId, OldSealApplyActivity activity, String processId) {
        this.context = context;
        this.applyId = applyId;
        this.processId = processId;
        callDialog = new ConfirmDialog(context, activity.getLayoutInflater());
        photoUrls = new ArrayList<String>();

    }

    /**
     * Avatar paths are relative, so they get the image base URL as prefix and the session token as
     * a query; the head icon shows while loading, for an empty URI and on failure.
     */
    public void loadAvatar(CircleImageView imageView, String url) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loginhead)
                .showImageForEmptyUri(R.mipmap.ic_loginhead)
                .showImageOnFail(R.mipmap.ic_loginhead)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(AppConfig.imageBaseUrl + url + "?token=" + UserSession.getInstance(context).getToken(),
                imageView, options);
    }


    /**
     * Null is ignored and the current rows stay. The clone is shallow: later adds or removals on
     * the caller's list do not change the rows, but edits to the shared entries do show on the
     * next redraw.
     */
    public void setData(ArrayList<SealApplyDetailData.TaskAuditarListBean> data) {
        if (data != null) {
            schedules = (ArrayList<SealApplyDetailData.TaskAuditarListBean>) data.clone();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // Before the first setData the list is null and the adapter reports no rows.
        return schedules == null ? 0 : schedules.size();
    }

    @Override
    public Object getItem(int position) {
        return schedules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ScheduleViewHolder holder = null;
        // Only a new row is inflated and searched; a recycled row gets its holder back from the
        // tag.
        if (convertView == null) {
            holder = new ScheduleViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_seal_schdule, null);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_touxiang);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_person);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.approveTypeView = (TextView) convertView.findViewById(R.id.tv_approve_type);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.layout_time);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
            holder.picLayout = (RelativeLayout) convertView.findViewById(R.id.layout_coment_pic);
            holder.pointLayout = (LinearLayout) convertView.findViewById(R.id.layout_point);
            holder.photosRecycler = (RecyclerView) convertView.findViewById(R.id.recycle_photos);

            holder.avatarTextView = (TextView) convertView.findViewById(R.id.tv_touxiang);

            holder.telImage = (ImageView) convertView.findViewById(R.id.image_tel);
            convertView.setTag(holder);
        } else {
            holder = (ScheduleViewHolder) convertView.getTag();
        }
        SealApplyDetailData.TaskAuditarListBean schedule = schedules.get(position);
        // Entries are comma-separated; only those with an image extension survive parsePhotoUrls.
        if (TextUtils.isEmpty(schedule.getFiles())) {
            holder.picLayout.setVisibility(View.GONE);
        } else {
            photoUrls = parsePhotoUrls(schedule.getFiles().split(","));
            holder.picLayout.setVisibility(View.VISIBLE);
        }
        // A layout manager and a new grid adapter are set on every bind, so the grid shows
        // whatever photoUrls holds at that moment.
        holder.photosRecycler.setLayoutManager(new MyGridLayoutManger(context, 4));
        holder.photosRecycler.setAdapter(new SchedulePhotoAdapter(context, photoUrls));

        // A non-null picture path loads the image. Otherwise the badge shows the name's last two
        // characters, "ABCD" giving "CD". An empty name clears the badge so a recycled row drops
        // the old text. The badge colour depends on position.
        if (schedule.getUserPic() != null) {
            holder.avatarTextView.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            loadAvatar(holder.avatar, schedule.getUserPic());
        } else {
            holder.avatarTextView.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(schedule.getUserName())) {
                if (schedule.getUserName().length() < 2) {
                    holder.avatarTextView.setText(schedule.getUserName());
                } else {
                    holder.avatarTextView.setText(schedule.getUserName().substring(schedule.getUserName().length() - 2, schedule.getUserName().length()));
                }
            } else {
                holder.avatarTextView.setText("");
            }
            holder.avatarTextView.setBackgroundResource(ApproveTextHelper.getBackgroundRes(position));
        }
        //处理描述
        if (TextUtils.isEmpty(schedule.getFlowComment())) {
            // The content row joins cc names and comment: both present gives "@names,comment",
            // only names gives "@names", only a comment gives the comment, and neither hides the
            // row.
            if (TextUtils.isEmpty(schedule.getCcUserNames())) {
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.contentView.setText("@" + schedule.getCcUserNames());
            }
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(schedule.getCcUserNames())) {
                holder.contentView.setText(schedule.getFlowComment());
            } else {
                holder.contentView.setText("@" + schedule.getCcUserNames() + "," + schedule.getFlowComment());
            }
        }

        // The name is set only when non-null, and isSelf "1" shows "我" in its place.
        if (schedule.getUserName() != null) {
            if ("1".equals(schedule.getIsSelf())) {
                holder.nameView.setText("我");
            } else {
                holder.nameView.setText(schedule.getUserName());
            }
        }
        // Drops the first five and last three characters, so a time in yyyy-MM-dd HH:mm:ss form
        // shows as MM-dd HH:mm; the string needs at least eight characters.
        if (schedule.getAddTime() != null) {
            holder.timeView.setText(schedule.getAddTime().substring(5, schedule.getAddTime().length() - 3));
        }
        // These defaults are reset on every bind, so each state branch below only changes what
        // differs from them.
        holder.timeLayout.setVisibility(View.GONE);
        holder.telImage.setVisibility(View.VISIBLE);


        // Codes map to labels: "12" pending in grey with no phone icon; "13" in review in amber,
        // keeping the phone; "14" approved in green and "15" rejected in red, both showing the
        // time and hiding the phone; "5" shows the time and hides both the phone and the label.
        if ("12".equals(schedule.getState())) {
            holder.telImage.setVisibility(View.GONE);

            holder.timeLayout.setVisibility(View.GONE);
            holder.approveTypeView.setVisibility(View.VISIBLE);
            holder.approveTypeView.setText("待审核");
            holder.approveTypeView.setTextColor(context.getResources().getColor(R.color._9e9e9e));
        } else if ("13".equals(schedule.getState())) {// 审批中
            holder.timeLayout.setVisibility(View.GONE);
            holder.approveTypeView.setVisibility(View.VISIBLE);
            holder.approveTypeView.setText("审核中");
            holder.approveTypeView.setTextColor(context.getResources().getColor(R.color._ffc107));
        } else if ("14".equals(schedule.getState())) {// 审批通过
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.telImage.setVisibility(View.GONE);
            holder.approveTypeView.setVisibility(View.VISIBLE);
            holder.approveTypeView.setText("审核通过");
            holder.approveTypeView.setTextColor(context.getResources().getColor(R.color._6ac66f));
        } else if ("15".equals(schedule.getState())) {// 审批拒绝
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.telImage.setVisibility(View.GONE);
            holder.approveTypeView.setVisibility(View.VISIBLE);
            holder.approveTypeView.setText("审核拒绝");
            holder.approveTypeView.setTextColor(context.getResources().getColor(R.color._f44336));
        } else if ("5".equals(schedule.getState())) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.telImage.setVisibility(View.GONE);
            holder.approveTypeView.setVisibility(View.GONE);
        }

        // The connector is hidden only on the last row.
        if (position == schedules.size() - 1) {
            holder.pointLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.pointLayout.setVisibility(View.VISIBLE);

        }

        // The listener is re-set on every bind, and it reads schedules.get(position) when tapped,
        // so it dials the number in the list at tap time. The shared dialog has its title and
        // listeners replaced before it is shown.
        holder.telImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callDialog.setMessage("");
                callDialog.setTitle(schedules.get(position).getMobile());
                callDialog.setCancelable(true);
                callDialog.setNegativeButtonText("取消");
                callDialog.setPositiveButtonText("呼叫");

                callDialog.setPositiveListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                        callPhone(schedules.get(position).getMobile());
                    }
                });

                callDialog.setNegativeListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        callDialog.dismiss();
                    }
                });
                callDialog.show();
            }
        });
        return convertView;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. NEW_TASK
     * lets the activity start from a context that is not an activity.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);
    }

    /**
     * Shows a placeholder while loading and on failure, and place_broken for an empty URI. Images
     * are cached in memory and on disk, decoded as RGB_565 and downsampled by an integer factor.
     * The singleton is initialised with its default configuration before display.
     */
    public void loadImage(ImageView view, String imagePath) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.placeholder)
                .showImageForEmptyUri(R.mipmap.place_broken)
                .showImageOnFail(R.mipmap.placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

        imageLoader.displayImage(imagePath, view, options);
    }

    /**
     * An entry is kept only if its first "/" segment decodes to a name whose part after the last
     * dot is JPG, PNG or JPEG (any case).
     */
    public ArrayList<String> parsePhotoUrls(String[] files) {
        ArrayList<String> photoUrls = new ArrayList<String>();
        if (files.length != 0) {
            for (int i = 0; i < files.length; i++) {
                String[] tempPath = files[i].split("/");
                String tempNameBase64;
                // split("/") returns an empty array only when the entry is made of slashes alone;
                // the whole entry is then decoded instead.
                if (tempPath.length > 0) {
                    tempNameBase64 = tempPath[0];
                } else {
                    tempNameBase64 = files[i];
                }
                String tempName = decodeBase64(tempNameBase64);
                // Entries that fail to decode or decode to an empty name are skipped, as are names
                // with no dot.
                if (tempName == null || "".equals(tempName)) {
                    continue;
                }
                String[] tempArray = tempName.split("\\.");
                if (tempArray.length <= 1) {
                    continue;
                }
                String end = tempArray[tempArray.length - 1].toUpperCase();
                if (end.equals("JPG") || end.equals("PNG") || end.equals("JPEG")) {
                    // The URL uses the whole entry, not just the decoded segment, followed by the
                    // session token as a query parameter.
                    photoUrls.add(AppConfig.imageBaseUrl + files[i] + "?token=" + UserSession.getInstance(context).getToken());
                }
            }
        }

        return photoUrls;
    }

    /**
     * Decodes URL-safe Base64 to a String in the platform default charset. It returns null for
     * null or invalid input, because every exception is caught and result stays null.
     */
    public static String decodeBase64(String input) {
        String result = null;
        try {
            byte[] deCodeBytes = null;
            if (input != null) {
                deCodeBytes = Base64.decode(input, Base64.URL_SAFE);
            }
            result = new String(deCodeBytes);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Grid adapter over a URL list that it holds by reference. Each cell loads its image through
     * loadImage, and a tap opens the pager on the same list.
     */
    class SchedulePhotoAdapter extends RecyclerView.Adapter {
        ArrayList<String> photoUrls;
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SchedulePhotoViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public SchedulePhotoAdapter(Context context, ArrayList<String> photoUrls) {
            this.photoUrls = photoUrls;
            this.context = context;
        }

        public SchedulePhotoViewHolder createHolder(ViewGroup parent, int viewType) {
            return new SchedulePhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seal_file, parent, false));
        }

        public void bindHolder(SchedulePhotoViewHolder holder, int position) {
            loadImage(holder.photoView, photoUrls.get(position));
        }

        @Override
        public int getItemCount() {
            return (photoUrls.size() == 0 || photoUrls == null) ? 0 : photoUrls.size();
        }

        class SchedulePhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView photoView;

            public SchedulePhotoViewHolder(View itemView) {
                super(itemView);
                photoView = (ImageView) itemView.findViewById(R.id.img_apply_photo);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The cell's position is the pager's start index; the whole list is passed so the
                // pager can page through every photo.
                openImagePager(getPosition(), photoUrls);
            }
        }

    }

    /**
     * The pager receives the full URL list under image_urls and the start index under image_index.
     */
    protected void openImagePager(int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

}
