/*
 * Backs a selectable, searchable list of role users, grouped under letter headers. Each getView
 * call binds one row from data. It shows a letter header on the group's first row and highlights
 * the active keyword in the name. It also picks an image or two-character text avatar, shows a
 * count badge in one_by_one mode, and wires a checkbox that writes selection back to the bean.
 * RoleUserFilter copies the list once and filters that copy on a worker thread. It then replaces
 * data on the UI thread, records the keyword and posts what 1 or 2 to the handler.
 * setOnRoleUserSelectedListener must be called before the first checkbox tap.
 */
package com.example.xixin.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.baen.GetTaskBean2;
import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.PinyinUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RoleUserAdapter extends BaseAdapter implements Filterable, SectionIndexer {
    /**
     * The rows currently shown. publishResults replaces this with each filter result, so after a
     * search it no longer refers to the list given to the constructor.
     */
    private List<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> data = null;
    private Activity activity;
    private OnRoleUserSelectedListener listener;

    /**
     * A copy of the full list made on the first filter run. Every later search filters this copy
     * rather than data, so an empty query can bring back all rows.
     */
    private ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> filteredData;
    private RoleUserFilter filter;
    /**
     * Guards creating and copying filteredData, which happens on the filter's worker thread.
     */
    private final Object lock = new Object();
    /**
     * Empty means names are shown plain. Otherwise it is the lower-cased query from the last
     * search that found rows.
     */
    private String filterKeyword = "";
    /**
     * Receives what 1 after a filter that found rows and what 2 after one that found none.
     */
    private Handler handler = null;
    /**
     * Only the value one_by_one lets the count badge show.
     */
    private String approveMode;

    public RoleUserAdapter(Activity activity, List<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> data, Handler handler, String approveMode) {
        this.activity = activity;
        this.data = data;
        this.handler = handler;
        this.approveMode = approveMode;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list was given; otherwise an index outside the shown rows is passed
        // straight to the list.
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a user's id changes when filtering changes the shown
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        final GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUser = data.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_select_approver_new, null);

            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_personal);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_approver_name);
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_approver_count);
            viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.img_approver);
            viewHolder.avatarText = (TextView) convertView.findViewById(R.id.tv_touxiang);
            viewHolder.category = (TextView) convertView.findViewById(R.id.tv_catagory);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // This is the character code of the row's first letter; it is compared below with the
        // first row of its group to decide on the header.
        int section = getSectionForPosition(position);
        String name=data.get(position).getUserName();
        if(filterKeyword.equals("")){//如果筛选的关键字为空
            CharSequence charSequence = name;
            SpannableString spannableString = new SpannableString(charSequence);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(data.get(position).getUserName()!=null){
                // A name of exactly "@" is shown blank, both here and in the keyword branch.
                if(!"@".equals(data.get(position).getUserName())){
                    viewHolder.name.setText(data.get(position).getUserName());
                }else{
                    viewHolder.name.setText("");
                }
            }else{
                viewHolder.name.setText("");
            }

        }else{//进入了过滤器方法
            // The first occurrence of the keyword is wrapped in underline and colour markup. For
            // example, "abcd" with "bc" gives index 1 and len 2, so the result is "a", then marked
            // "bc", then "d". The name is not escaped before parsing, and a name without the
            // keyword is shown plain.
            if (name != null) {
                if (name.contains(filterKeyword)) {
                    int index = name.indexOf(filterKeyword);
                    int len = filterKeyword.length();
                    Spanned temp = Html.fromHtml(
                            name.substring(0, index) + "<u><font color=#67B89D>"
                                    + name.substring(index, index + len) + "</font></u>" +
                                    name.substring(index + len, name.length()));
                    if(!"@".equals(data.get(position).getUserName())){
                        viewHolder.name.setText(temp);
                    }else{
                        viewHolder.name.setText("");
                    }
                } else {
                    viewHolder.name.setText("@".equals(name) ? "" : name);
                }
            }
        }

        //关键在这里，如果是同一类，则显示字母表头，否则隐藏
        if (position == getPositionForSection(section)) {// 行头显示用户拼音字母
            // Example: first letters A, A, B give sections 65, 65, 66. getPositionForSection
            // returns 0 for 65 and 2 for 66, so rows 0 and 2 show headers and row 1 does not.
            viewHolder.category.setVisibility(View.VISIBLE);
            viewHolder.category.setText(roleUser.getFirstLetter());
        } else {
            viewHolder.category.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled view always reports the bean of
        // the row it now shows. The isPressed check lets only a user's touch change the bean. The
        // setChecked call near the end of getView also fires this callback, but not while pressed.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        roleUser.setSelected(true);
                    } else {
                        roleUser.setSelected(false);
                    }

                    // listener stays null until setOnRoleUserSelectedListener has been called, so
                    // that call must come first.
                    listener.onRoleUserSelected(roleUser);
                }
            }
        });

        // A picture path shows the loaded image. Without one, the text avatar is shown and the
        // image view is hidden.
        if(data.get(position).getUserPic() != null ){
            viewHolder.avatarText.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
            loadAvatar(viewHolder.avatar, data.get(position).getUserPic());
        }else {
            viewHolder.avatarText.setVisibility(View.VISIBLE);
            viewHolder.avatar.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(data.get(position).getUserName())){
                // The text avatar shows the last two characters: a name of length 4 such as "ABCD"
                // gives substring(2, 4), which is "CD". A one-character name is shown whole.
                if(data.get(position).getUserName().length()<2){
                    viewHolder.avatarText.setText(data.get(position).getUserName());
                }else {
                    viewHolder.avatarText.setText(data.get(position).getUserName().substring(data.get(position).getUserName().length() - 2 , data.get(position).getUserName().length()));
                }
            }
            // The background comes from the row position, so the same user can get a different
            // colour once filtering moves the row.
            viewHolder.avatarText.setBackgroundResource(ApproveTextHelper.getAvatarBackground(position));
        }

        // The badge needs both a positive count and one_by_one mode. In any other mode, or with a
        // count of zero, it is hidden.
        if (roleUser.getCount() > 0) {
            viewHolder.count.setText(String.valueOf(roleUser.getCount()));
            if ("one_by_one".equals(approveMode)) {
                viewHolder.count.setVisibility(View.VISIBLE);
            } else {
                viewHolder.count.setVisibility(View.GONE);
            }
        } else {
            viewHolder.count.setVisibility(View.GONE);
        }

        // This runs after the listener is attached, and since the view is not pressed here, it
        // only syncs the box with the bean.
        if (roleUser.isSelected()) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every search shares one filter and the same filteredData
        // copy.
        if (filter == null) {
            filter = new RoleUserFilter();
        }
        return filter;
    }

    protected ImageLoader imageLoader;
    /**
     * Builds display options and gets the shared loader, then initialises it with a default
     * configuration on each call. It loads imageBaseUrl + imageUrl + "?token=" + the session
     * token; for example, "p/1.png" becomes imageBaseUrl + "p/1.png?token=" + token. Loading,
     * empty-URI and failed cases all show ic_loginhead, and images are cached in memory and on
     * disk as RGB_565.
     */
    public void loadAvatar(CircleImageView imageView, String imageUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loginhead)            // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_loginhead)          // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_loginhead)               // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                                // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                                  // 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();// 构建完成
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(activity);
        imageLoader.init(configuration);

        String url = AppConfig.imageBaseUrl + imageUrl + "?token=" + UserSession.getInstance(activity).getToken();
        imageLoader.displayImage(url, imageView, options);
    }

    final static class ViewHolder {
        CheckBox checkBox;
        TextView name;
        TextView category;
        TextView count;
        CircleImageView avatar;
        TextView avatarText;
    }

    class RoleUserFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults results = new Filter.FilterResults();

            // This runs only on the first filter. Later runs reuse this copy even after data has
            // been replaced by a result list.
            if(filteredData == null) {
                synchronized (lock) {
                    filteredData = new ArrayList<>(data);
                }
            }

            // An empty or null query returns a fresh copy of the full list and clears the keyword,
            // so getView goes back to plain names.
            if (constraint == null || constraint.length() == 0) {
                synchronized (lock) {
                    ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> list = new ArrayList<>(filteredData);
                    results.values = list;
                    results.count = list.size();

                    filterKeyword = "";
                }

            } else {
                // Only the query is lower-cased; the direct name test compares it with the name as
                // stored.
                String prefixString = constraint.toString().toLowerCase();

                ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> values = filteredData;
                int count = values.size();

                ArrayList<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    GetTaskBean2.DataBean.RoleListBean.RoleUsersBean value = values.get(i);
                    Log.i("coder", "PinyinUtils.getAlpha(value.getUsername())"+ PinyinUtil.getAlpha(value.getUserName()));
                    // A user matches when the query appears in the pinyin letters of the name or
                    // in the name itself. Example: query "Zh" becomes "zh" and matches any name
                    // whose pinyin letters contain "zh".
                    if (PinyinUtil.getAlpha(value.getUserName()).contains(prefixString)
                            || value.getUserName().contains(prefixString)
                            || value.getUserName().contains(prefixString)) {
                        newValues.add(value);

                        // publishResults updates the keyword only on a match. When nothing
                        // matches, the previous keyword stays.
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Runs on the UI thread after performFiltering. data now holds the result list, which
            // may be empty.
            data = (List<GetTaskBean2.DataBean.RoleListBean.RoleUsersBean>) results.values;
            if (results.count > 0) {
                Log.d("====","publishResults111");
                if (constraint != null && constraint.length() > 0) {
                    filterKeyword = constraint.toString().toLowerCase();
                }
                // Rows were found, so the list redraws and the handler gets what 1.
                notifyDataSetChanged();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                Log.d("====","publishResults222");
                // No rows were found, so the views are invalidated and the handler gets what 2.
                notifyDataSetInvalidated();
                Message message = new Message();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
    }

    public void setOnRoleUserSelectedListener(OnRoleUserSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnRoleUserSelectedListener {
        public void onRoleUserSelected(GetTaskBean2.DataBean.RoleListBean.RoleUsersBean roleUser);
    }

    @Override
    public int getSectionForPosition(int position) {// 重写方法
        // Returns the raw character code of the first letter. getPositionForSection compares it
        // against the upper-cased letter, so headers appear for groups whose first letter is
        // stored in upper case.
        return data.get(position).getFirstLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans the shown rows in order and returns the first row of the letter's group, or -1
        // when no row has that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = data.get(i).getFirstLetter().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
