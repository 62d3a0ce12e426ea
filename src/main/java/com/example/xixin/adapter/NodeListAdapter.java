/*
 * Fills a list of approval-process nodes for a seal application, where each row shows a colored
 * HTML summary of who handled the node, its time, an avatar or a two-character name badge,
 * attached photos in a four-column grid, and a comment line. getView reads the nodes list, which
 * setNodes fills or NodeFilter's publishResults replaces. It also wires two controls: one copies
 * the node's child nodes into BaseApplication.sealProcessNodes and opens ApplyProcessActivity, and
 * the other asks through callDialog whether to dial the first child's mobile number. Attached file
 * entries pass through buildImageUrls and decodeBase64 so only image files remain, and the inner
 * PhotoAdapter loads them with loadImage and opens ImagePagerActivity on tap. Images are fetched
 * from AppConfig.imageBaseUrl with the session token appended as a query parameter.
 */
package com.example.xixin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.ApplyProcessActivity;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.activity.newsealprocess.SealApplyActivity;
import com.example.xixin.baen.SealApplyDetailData;
import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.ConfirmDialog;
import com.example.xixin.view.MyGridLayoutManger;
import com.gj.base.lib.util.CollectionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as a ListView adapter and as a Filterable whose NodeFilter can swap nodes for a subset;
 * getCount, getItem and getView all read nodes, so the filter's output is what the list shows.
 */
public class NodeListAdapter extends BaseAdapter implements Filterable {
    Context context;
    private String applyType;
    private String applyId;
    /**
     * Snapshot of nodes taken on the first filtering pass and used as the source of every later
     * pass; it is built and copied under filterLock.
     */
    private ArrayList<SealApplyDetailData.ProcessNodeListBean> filteredNodes;
    /**
     * Rows currently shown; replaced by a clone in setNodes and by the filter result in
     * publishResults, and null until one of them runs.
     */
    private List<SealApplyDetailData.ProcessNodeListBean> nodes;
    /**
     * One dialog shared by every row's phone icon; each tap resets its texts and listeners before
     * showing it.
     */
    ConfirmDialog callDialog;
    private final Object filterLock = new Object();
    private NodeFilter filter;
    ImageLoader imageLoader;
    /**
     * Image URLs of the row bound most recently; getView overwrites it only for rows that have
     * files and hands the current value to each row's PhotoAdapter.
     */
    private ArrayList<String> photoUrls;

    /**
     * The activity is used only for its LayoutInflater, which the confirm dialog needs.
     */
    public NodeListAdapter(Context context, String applyType, SealApplyActivity activity, String applyId) {
        this.context = context;
        this.applyType = applyType;
        this.applyId = applyId;
        this.callDialog = new ConfirmDialog(context, activity.getLayoutInflater());
        // Starts empty, so rows bound before any row with files get a grid with no items.
        this.photoUrls = new ArrayList<>();
    }

    public void loadAvatar(CircleImageView avatarView, String picPath)
    {
        // The login-head image stands in while loading, for an empty URI and on failure; RGB_565
        // uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_loginhead).showImageForEmptyUri(R.mipmap.ic_loginhead).showImageOnFail(R.mipmap.ic_loginhead).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
        // The URL joins the image base, the relative picture path and the current session token as
        // a query parameter.
        this.imageLoader.displayImage(AppConfig.imageBaseUrl + picPath + "?token=" + UserSession.getInstance(this.context).getToken(), avatarView, options);
    }

    public void setNodes(ArrayList<SealApplyDetailData.ProcessNodeListBean> nodeList)
    {
        // A null list is ignored and the previous rows stay in place.
        if (nodeList != null)
        {
            // Cloning keeps later changes to the caller's list from altering the rows until
            // setNodes is called again.
            this.nodes = ((ArrayList) nodeList.clone());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount()
    {
        // Zero before any data arrives, so the list can render empty without touching nodes.
        return this.nodes == null ? 0 : this.nodes.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.nodes.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change whenever nodes is reordered or filtered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        NodeHolder holder;
        // Holder pattern: the views are inflated and looked up once, then reused through the tag
        // on recycled rows.
        if (convertView == null)
        {
            holder = new NodeHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_new_seal_schdule_more_node, null);
            holder.avatar = ((CircleImageView) convertView.findViewById(R.id.img_touxiang));
            holder.person = ((TextView) convertView.findViewById(R.id.tv_person));
            holder.time = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.content = ((TextView) convertView.findViewById(R.id.tv_content));
            holder.timeLayout = ((LinearLayout) convertView.findViewById(R.id.layout_time));
            holder.contentLayout = ((LinearLayout) convertView.findViewById(R.id.layout_content));
            holder.picLayout = ((RelativeLayout) convertView.findViewById(R.id.layout_coment_pic));
            holder.pointLayout = ((LinearLayout) convertView.findViewById(R.id.layout_point));
            holder.photoList = ((RecyclerView) convertView.findViewById(R.id.recycle_photos));
            holder.avatarText = ((TextView) convertView.findViewById(R.id.tv_touxiang));
            holder.moreButton = ((TextView) convertView.findViewById(R.id.btn_more_node));
            holder.telImage = ((ImageView) convertView.findViewById(R.id.image_tel));
            convertView.setTag(holder);
        }
        else
        {
            holder = (NodeHolder) convertView.getTag();
        }
        final SealApplyDetailData.ProcessNodeListBean node = this.nodes.get(position);
        // Missing prefixes become empty strings so they add nothing to the HTML.
        String descPre = !TextUtils.isEmpty(node.getHandleDescPre()) ? node.getHandleDescPre() : "";
        String descFirst = !TextUtils.isEmpty(node.getHandleDescFirst()) ? node.getHandleDescFirst() : "";
        // The user name and the handling description are wrapped in font tags with colors supplied
        // by the node, and Html.fromHtml turns the result into styled text.
        String html = descPre + "<font color='" + node.getUserNameColor() + "'>" + node.getUserName() + "</font> " + descFirst + "<font color='" + node.getHandleDescColor() + "'>" + node.getHandleDesc() + "</font>";
        holder.person.setText(Html.fromHtml(html));
        if (!TextUtils.isEmpty(node.getAddTime())) {
            // Drops the first five and the last three characters, so the time needs at least eight
            // characters; for a 19-character value, characters 5 through 15 are kept.
            holder.time.setText(node.getAddTime().substring(5, node.getAddTime().length() - 3));
        }
        // Finished nodes label the next screen as the approver list, and open ones as the approver
        // of the current step.
        final String title = node.isNodeFinished() ? "审批人" : "当前环节审批人";
        // Visibility depends on child count: zero or one child follows the phone-call flag and the
        // presence of a time, while two or more children hide the phone icon and let the node
        // status decide the time row.
        if (CollectionUtils.isNotEmpty(node.getChildCheckProcessNodeList()))
        {
            if (node.getChildCheckProcessNodeList().size() <= 1)
            {
                holder.telImage.setVisibility(node.isNeedPhoneCall() ? View.VISIBLE : View.GONE);
                holder.timeLayout.setVisibility(!TextUtils.isEmpty(node.getAddTime()) ? View.VISIBLE : View.GONE);
                // Always visible here, because this branch is reached only with a non-empty child
                // list.
                holder.moreButton.setVisibility(CollectionUtils.isNotEmpty(node.getChildCheckProcessNodeList()) ? View.VISIBLE : View.GONE);
                holder.moreButton.setText(node.isNodeFinished() ? "详情" : "进度");
            }
            else
            {
                holder.telImage.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setText(node.isNodeFinished() ? "详情" : "进度");
                // The time row is hidden while the node is in status "0" or "1"
                switch (node.getNodeStatus())
                {
                    case "1":
                    case "0":
                        holder.timeLayout.setVisibility(View.GONE);
                        break;
                    case "2":
                    case "3":
                    default:
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        else
        {
            holder.telImage.setVisibility(node.isNeedPhoneCall() ? View.VISIBLE : View.GONE);
            holder.timeLayout.setVisibility(!TextUtils.isEmpty(node.getAddTime()) ? View.VISIBLE : View.GONE);
            // Hidden here, because the child list is null or empty in this branch.
            holder.moreButton.setVisibility(CollectionUtils.isNotEmpty(node.getChildCheckProcessNodeList()) ? View.VISIBLE : View.GONE);
            holder.moreButton.setText(node.isNodeFinished() ? "详情" : "进度");
        }
        // Avatar choice: one child shows that child's picture or a name badge, several children
        // show a shared group icon, and no children fall back to the node's own picture or badge.
        if (CollectionUtils.isNotEmpty(node.getChildCheckProcessNodeList()))
        {
            if (node.getChildCheckProcessNodeList().size() == 1)
            {
                if (node.getChildCheckProcessNodeList().get(0).getHandleUserPic() != null)
                {
                    holder.avatarText.setVisibility(View.GONE);
                    holder.avatar.setVisibility(View.VISIBLE);
                    loadAvatar(holder.avatar, node.getChildCheckProcessNodeList().get(0).getHandleUserPic());
                }
                else
                {
                    // The badge text comes from the node's own real name, even in this one-child
                    // case.
                    holder.avatarText.setVisibility(View.VISIBLE);
                    holder.avatar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(node.getUserRealName()))
                    {
                        // Names shorter than two characters are shown whole, and longer ones keep
                        // their last two, so "ABC" becomes "BC".
                        if (node.getUserRealName().length() < 2) {
                            holder.avatarText.setText(node.getUserRealName());
                        } else {
                            holder.avatarText.setText(node.getUserRealName().substring(node.getUserRealName().length() - 2, node.getUserRealName().length()));
                        }
                    }
                    else
                    {
                        holder.avatarText.setText("");
                    }
                    // The badge background is picked from the row position through
                    // ApproveTextHelper.
                    holder.avatarText.setBackgroundResource(ApproveTextHelper.getBackgroundRes(position));
                }
            }
            else
            {
                holder.avatarText.setVisibility(View.GONE);
                holder.avatar.setVisibility(View.VISIBLE);
                holder.avatar.setImageResource(R.mipmap.ic_approver_all);
            }
        }
        else if (node.getUserPic() != null)
        {
            holder.avatarText.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
            loadAvatar(holder.avatar, node.getUserPic());
        }
        else
        {
            holder.avatarText.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(node.getUserRealName()))
            {
                if (node.getUserRealName().length() < 2) {
                    holder.avatarText.setText(node.getUserRealName());
                } else {
                    holder.avatarText.setText(node.getUserRealName().substring(node.getUserRealName().length() - 2, node.getUserRealName().length()));
                }
            }
            else
            {
                holder.avatarText.setText("");
            }
            holder.avatarText.setBackgroundResource(ApproveTextHelper.getBackgroundRes(position));
        }
        // The listener is set on every row, but the button is visible only when the node has
        // children.
        holder.moreButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Clearing first makes the shared static list hold only this node's children when
                // the next screen reads it.
                BaseApplication.sealProcessNodes.clear();
                BaseApplication.sealProcessNodes.addAll(node.getChildCheckProcessNodeList());
                // The application id, the screen title and the node's strategy travel as extras to
                // ApplyProcessActivity.
                NodeListAdapter.this.context.startActivity(new Intent(NodeListAdapter.this.context, ApplyProcessActivity.class).putExtra("isApplyId", NodeListAdapter.this.applyId).putExtra("title", title).putExtra("type", node.getNodeStrategy()));
            }
        });
        if (TextUtils.isEmpty(node.getFiles()))
        {
            holder.picLayout.setVisibility(View.GONE);
        }
        else
        {
            // Only entries that decode to image file names survive, so a row may show its picture
            // area with an empty grid.
            this.photoUrls = buildImageUrls(node.getFiles().split(","));
            holder.picLayout.setVisibility(View.VISIBLE);
        }
        // Set on every bind, so a recycled row's grid is rebound to the current photoUrls instead
        // of keeping the previous row's adapter.
        holder.photoList.setLayoutManager(new MyGridLayoutManger(this.context, 4));
        holder.photoList.setAdapter(new PhotoAdapter(this.context, this.photoUrls));
        // The content line joins the copied-user names and the comment: both give
        // "@names,comment", names alone give "@names", a comment alone gives the comment, and
        // neither hides the line.
        if (TextUtils.isEmpty(node.getFlowComment()))
        {
            if (TextUtils.isEmpty(node.getCcUserNames()))
            {
                holder.contentLayout.setVisibility(View.GONE);
            }
            else
            {
                holder.contentLayout.setVisibility(View.VISIBLE);
                holder.content.setText("@" + node.getCcUserNames());
            }
        }
        else
        {
            holder.contentLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(node.getCcUserNames())) {
                holder.content.setText(node.getFlowComment());
            } else {
                holder.content.setText("@" + node.getCcUserNames() + "," + node.getFlowComment());
            }
        }
        // The last row's connector is made invisible rather than gone, so that row keeps the same
        // layout size as the others.
        if (position == this.nodes.size() - 1) {
            holder.pointLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.pointLayout.setVisibility(View.VISIBLE);
        }
        holder.telImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Does nothing when the node has no children, since the number comes from the
                // first child.
                if (!CollectionUtils.isNotEmpty(NodeListAdapter.this.nodes.get(position).getChildCheckProcessNodeList())) {
                    return;
                }
                NodeListAdapter.this.callDialog.setTitle("");
                // Nodes are read again by position when the icon is tapped, so the dialog shows
                // whatever node sits at that position at that moment.
                NodeListAdapter.this.callDialog.setMessage(NodeListAdapter.this.nodes.get(position).getChildCheckProcessNodeList().get(0).getMobile());
                NodeListAdapter.this.callDialog.setCancelable(true);
                NodeListAdapter.this.callDialog.setNegativeText("取消");
                NodeListAdapter.this.callDialog.setPositiveText("呼叫");
                NodeListAdapter.this.callDialog.setPositiveListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View positiveView)
                    {
                        NodeListAdapter.this.callDialog.dismiss();
                        // The number is looked up again when the call is confirmed and passed to
                        // dialPhone.
                        NodeListAdapter.this.dialPhone(NodeListAdapter.this.nodes.get(position).getChildCheckProcessNodeList().get(0).getMobile());
                    }
                });
                NodeListAdapter.this.callDialog.setNegativeListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View negativeView)
                    {
                        NodeListAdapter.this.callDialog.dismiss();
                    }
                });
                NodeListAdapter.this.callDialog.show();
            }
        });
        return convertView;
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call, so the user still
     * has to press call.
     */
    public void dialPhone(String phoneNumber)
    {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The tel: scheme tells the dialer to treat the rest of the data as a phone number.
        intent.setData(Uri.parse("tel:" + phoneNumber));
        this.context.startActivity(intent);
    }

    @Override
    public Filter getFilter()
    {
        // Created lazily and then reused, so the filteredNodes snapshot persists between filter
        // calls.
        if (this.filter == null) {
            this.filter = new NodeFilter();
        }
        return this.filter;
    }

    public void loadImage(ImageView imageView, String url)
    {
        // Loading and failure show a placeholder, an empty URI shows a broken-image icon, and
        // IN_SAMPLE_INT shrinks large photos by an integer sample factor while decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.placeholder).showImageForEmptyUri(R.mipmap.place_broken).showImageOnFail(R.mipmap.placeholder).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
        this.imageLoader.displayImage(url, imageView, options);
    }

    // Keeps the entries whose first path segment decodes (URL-safe Base64) to a JPG, PNG or JPEG file name
    public ArrayList<String> buildImageUrls(String[] files)
    {
        ArrayList<String> urls = new ArrayList<>();
        // An empty array returns an empty list.
        if (files.length != 0)
        {
            for (int i = 0; i < files.length; i++)
            {
                // Only the part before the first slash is decoded; when the split yields no
                // segments, as for an entry of just "/", the whole entry is used.
                String[] segments = files[i].split("/");
                String fileName = decodeBase64(segments.length > 0 ? segments[0] : files[i]);
                // A failed decode returns null and an empty name is skipped, so neither adds a
                // URL.
                if (fileName != null && !"".equals(fileName))
                {
                    // The text after the last dot is taken as the extension. For example, "a.png"
                    // and "a.b.png" both pass.
                    String[] nameParts = fileName.split("\\.");
                    if (nameParts.length > 1)
                    {
                        // Upper-casing makes "photo.jpg" and "photo.JPG" match alike.
                        String extension = nameParts[nameParts.length - 1].toUpperCase();
                        if (extension.equals("JPG") || extension.equals("PNG") || extension.equals("JPEG")) {
                            // The whole original entry, not the decoded name, forms the URL,
                            // followed by the session token.
                            urls.add(AppConfig.imageBaseUrl + files[i] + "?token=" + UserSession.getInstance(this.context).getToken());
                        }
                    }
                }
            }
        }
        return urls;
    }

    /**
     * Returns null for null input or for any exception thrown while decoding.
     */
    public static String decodeBase64(String encoded)
    {
        String decoded = null;
        if (encoded != null)
        {
            try
            {
                // Invalid input throws, and the catch turns that into a
                // null return.
                byte[] bytes = Base64.decode(encoded, Base64.URL_SAFE);
                // The bytes are read with the platform default charset.
                decoded = new String(bytes);
            }
            catch (Exception e) {}
        }
        return decoded;
    }

    /**
     * Hands the full URL list and the tapped index to ImagePagerActivity under the extras
     * image_urls and image_index.
     */
    protected void openImagePager(int index, ArrayList<String> urls)
    {
        Intent intent = new Intent(this.context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", index);
        this.context.startActivity(intent);
    }

    class NodeFilter
            extends Filter
    {
        // A non-empty constraint hides the nodes marked to be folded
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint)
        {
            Filter.FilterResults results = new Filter.FilterResults();
            // The first run copies nodes into filteredNodes, and later runs reuse that copy, so
            // rows given to setNodes after the first filter are not part of the source.
            if (NodeListAdapter.this.filteredNodes == null) {
                synchronized (NodeListAdapter.this.filterLock)
                {
                    NodeListAdapter.this.filteredNodes = NodeListAdapter.this.nodes != null ? new ArrayList<SealApplyDetailData.ProcessNodeListBean>(NodeListAdapter.this.nodes) : new ArrayList<SealApplyDetailData.ProcessNodeListBean>();
                }
            }
            // Any non-empty text acts as a switch; its content is never compared with anything.
            if (constraint != null && constraint.length() != 0)
            {
                ArrayList<SealApplyDetailData.ProcessNodeListBean> source = NodeListAdapter.this.filteredNodes;
                int size = source.size();
                ArrayList<SealApplyDetailData.ProcessNodeListBean> visible = new ArrayList<>(size);
                for (int i = 0; i < size; i++)
                {
                    SealApplyDetailData.ProcessNodeListBean node = source.get(i);
                    // Nodes marked to fold are left out; for example, of five nodes with two
                    // marked, three are returned.
                    if (!node.isNeedFlod()) {
                        visible.add(node);
                    }
                }
                results.values = visible;
                results.count = visible.size();
            }
            else
            {
                // An empty or null constraint returns a copy of the full snapshot, which restores
                // the unfolded list.
                synchronized (NodeListAdapter.this.filterLock)
                {
                    ArrayList<SealApplyDetailData.ProcessNodeListBean> all = new ArrayList<>(NodeListAdapter.this.filteredNodes);
                    results.values = all;
                    results.count = all.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results)
        {
            // The result list becomes the adapter's rows directly.
            NodeListAdapter.this.nodes = ((List) results.values);
            // A non-empty result redraws the rows, and an empty one invalidates the list.
            if (results.count > 0)
            {
                NodeListAdapter.this.notifyDataSetChanged();
            }
            else
            {
                NodeListAdapter.this.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    class NodeHolder
    {
        CircleImageView avatar;
        TextView person;
        TextView time;
        TextView content;
        TextView avatarText;
        TextView moreButton;
        LinearLayout pointLayout;
        LinearLayout timeLayout;
        LinearLayout contentLayout;
        RelativeLayout picLayout;
        ImageView telImage;
        RecyclerView photoList;
    }

    /**
     * Feeds one row's photo grid: each cell loads its URL through loadImage and opens the pager at
     * its own position.
     */
    class PhotoAdapter
            extends RecyclerView.Adapter
    {
        /**
         * Holds the list the row passed in, and clicks pass this same list to the pager.
         */
        ArrayList<String> urls;
        private Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The cast holds because createHolder makes only PhotoHolder instances.
            bindHolder((PhotoHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createHolder(parent, viewType);
        }

        public PhotoAdapter(Context context, ArrayList<String> urls)
        {
            this.urls = urls;
            this.context = context;
        }

        public PhotoHolder createHolder(ViewGroup parent, int viewType)
        {
            // Inflating with the parent and false gives the cell the RecyclerView's layout params
            // while leaving the attaching to RecyclerView.
            return new PhotoHolder(LayoutInflater.from(this.context).inflate(R.layout.item_seal_file_approve, parent, false));
        }

        public void bindHolder(PhotoHolder holder, int position)
        {
            NodeListAdapter.this.loadImage(holder.photo, this.urls.get(position));
        }

        @Override
        public int getItemCount()
        {
            return this.urls.size() != 0 && this.urls != null ? this.urls.size() : 0;
        }

        class PhotoHolder
                extends RecyclerView.ViewHolder
                implements View.OnClickListener
        {
            ImageView photo;

            public PhotoHolder(View itemView)
            {
                super(itemView);
                this.photo = ((ImageView) itemView.findViewById(R.id.img_apply_photo));
                // The whole cell is clickable, not only the image.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view)
            {
                // getPosition gives the cell's position in this adapter, which becomes the pager's
                // starting page.
                NodeListAdapter.this.openImagePager(getPosition(), PhotoAdapter.this.urls);
            }
        }
    }
}
