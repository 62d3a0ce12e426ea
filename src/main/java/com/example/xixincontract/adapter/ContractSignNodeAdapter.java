/*
 * Binds a list of contract signing nodes into timeline rows. Each row shows an avatar or a
 * two-character name badge, the handler name, time, state, remark and any comment photos. setNodes
 * installs a cloned list and clears the filter snapshot. getView reads nodeList, which NodeFilter
 * replaces in publishResults, so after filtering getCount and getView see only the filtered rows.
 * Clicks leave the adapter in two ways: the countersign progress strip posts a message to the
 * injected Handler, and the more button copies the node's users into a shared application list
 * before opening the process screen.
 */
package com.example.xixincontract.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.sealsignbao.net.ImageLoader2;
import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.activity.ImagePagerActivity;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.api.AppConfig;
import com.example.xixin.uitl.AccountUtils;
import com.example.xixin.uitl.DateFormatter;
import com.example.xixin.uitl.UserSession;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixincontract.activity.ContractApplyProcessActivity;
import com.example.xixincontract.bean.ContractSignDetailBean;
import com.example.xixincontract.bean.ContractSignDetailBean.NodeListBean;
import com.example.sealsignbao.bean.ImageBean;
import com.gj.base.lib.util.CollectionUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ContractSignNodeAdapter extends BaseAdapter implements
		Filterable {

	Context context;
	/**
	 * Rows currently displayed. This stays null until setNodes runs, and getCount then returns 0.
	 * NodeFilter swaps this reference for its results.
	 */
	private List<ContractSignDetailBean.NodeListBean> nodeList;
	ImageLoader imageLoader;

	/**
	 * Snapshot of the unfiltered list, taken on the first filter pass. setNodes sets it back to
	 * null so the next pass snapshots the new data. It is guarded by filterLock because
	 * performFiltering runs on a worker thread.
	 */
	private ArrayList<NodeListBean> filteredNodes;
	// 节点过滤器
	private NodeFilter filter;
	/**
	 * Receives a message with what 1 and arg1 set to the row position when a progress strip is
	 * tapped.
	 */
	private Handler handler = null;
	private final Object filterLock = new Object();

	/**
	 * getView writes these for the most recent row that has comment images and hands them to that
	 * row's photo grid. Rows without images keep whatever lists were last stored here, but their
	 * photo container is hidden.
	 */
	private ArrayList<String> photoUrls;
	private ArrayList<String> photoSourceUrls;

	public ContractSignNodeAdapter(Context context,Handler handler) {
		this.context = context;
		photoUrls = new ArrayList<>();
		photoSourceUrls = new ArrayList<>();
		this.handler=handler;
	}

	/**
	 * Null input is ignored and leaves the current rows in place. The clone is shallow: the node
	 * objects are shared with the caller, but later changes to the caller's list structure do not
	 * reach the adapter.
	 */
	public void setNodes(ArrayList<NodeListBean> nodes) {
		if (nodes != null) {
			this.nodeList = (List<NodeListBean>) nodes.clone();
			synchronized (filterLock) {
				filteredNodes = null;
			}
			notifyDataSetChanged();
		}

	}

	@Override
	public int getCount() {
		return nodeList == null ? 0 : nodeList.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects setNodes to have run; positions come from getCount, so they stay inside
		// nodeList.
		return nodeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		NodeViewHolder viewHolder;
		// Child views are looked up once on inflation and reused from the tag when the list
		// recycles a row. Because of this reuse, every branch below must reset each view's
		// visibility and text explicitly.
		if (convertView == null) {
			viewHolder = new NodeViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.contract_sign_task_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
			viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.img_touxiang);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.imageNameText = (TextView) convertView.findViewById(R.id.tv_imgname);
			viewHolder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
			viewHolder.moreButton = (TextView) convertView.findViewById(R.id.btn_more_node);
			viewHolder.companyText = (TextView) convertView.findViewById(R.id.tv_gongs);
			viewHolder.lineView = convertView.findViewById(R.id.rv_line);
			viewHolder.companyLayout = (LinearLayout) convertView.findViewById(R.id.ly_company_name);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			viewHolder.picLayout = (LinearLayout) convertView.findViewById(R.id.layout_pic_content);
			viewHolder.progressLayout = (LinearLayout) convertView.findViewById(R.id.ly_progress);
			viewHolder.progressCountText = (TextView) convertView.findViewById(R.id.tv_progress_usercount);
			viewHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.layout_content);
			viewHolder.photoRecycler = (RecyclerView) convertView.findViewById(R.id.recycle_photos);
			viewHolder.commentPicLayout = (RelativeLayout) convertView.findViewById(R.id.layout_coment_pic);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NodeViewHolder) convertView.getTag();
		}
		// The connector line to the next row is hidden on the last row and whenever there are
		// fewer than two nodes. With three nodes, positions 0 and 1 show it and position 2 does
		// not.
		if (nodeList.size() >= 2) {
			if (position == nodeList.size() - 1) {// 最后一条数据
				viewHolder.lineView.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.lineView.setVisibility(View.VISIBLE);
			}
		} else {
			viewHolder.lineView.setVisibility(View.INVISIBLE);
		}

		final NodeListBean node = nodeList.get(position);
		final List<NodeListBean.UserListBean> userList = nodeList.get(position).getUserList();
		// Collects thumbnail and source paths in the same order, so index i in both lists refers
		// to the same image.
		if (CollectionUtils.isNotEmpty(node.getCommentImgList())){
			ArrayList<String> photoUrlSet=new ArrayList<>();
			ArrayList<String> sourceUrlSet=new ArrayList<>();
			viewHolder.commentPicLayout.setVisibility(View.VISIBLE);
			for (ImageBean imageBean:node.getCommentImgList()){
				photoUrlSet.add(imageBean.getImagePath());
				sourceUrlSet.add(imageBean.getImagePathSource());
			}
			this.photoUrls=photoUrlSet;
			this.photoSourceUrls=sourceUrlSet;
		}else {
			viewHolder.commentPicLayout.setVisibility(View.GONE);
		}


		// A new four-column layout manager and a new grid adapter are attached on every bind.
		viewHolder.photoRecycler.setLayoutManager(new MyGridLayoutManger(context,4));
		viewHolder.photoRecycler.setAdapter(new PhotoGridAdapter(context,photoUrls,photoSourceUrls));
		/**
		 * 图片或首字
		 */
		if (CollectionUtils.isNotEmpty(node.getUserList())) {
			if (node.getUserList().size() == 1) {
				if (node.getUserList().get(0).getHandleUserPic() != null) {
					viewHolder.imageNameText.setVisibility(View.GONE);
					// The image URL is the configured base, then the relative path, then the
					// session token as a query parameter.
					String pathString = AppConfig.imageBaseUrl+node.getUserList().get(0).getHandleUserPic()+"?token="+UserSession.getInstance(context).getToken();
					loadImage(viewHolder.avatar,pathString);
				} else {
					if (!TextUtils.isEmpty(node.getHandleUserRealName())) {
						viewHolder.imageNameText.setVisibility(View.VISIBLE);
						// Names longer than two characters keep only the last two, so "ABCD"
						// becomes "CD" while "AB" stays whole.
						String name = node.getHandleUserRealName().length() <= 2 ? node
								.getHandleUserRealName() : node
								.getHandleUserRealName().substring(
								node.getHandleUserRealName().length() - 2);
						viewHolder.imageNameText.setText(name);
						viewHolder.imageNameText
								.setBackgroundResource(ApproveTextHelper
										.getAvatarBackground(position));

					} else {
						viewHolder.imageNameText.setVisibility(View.GONE);
						viewHolder.avatar.setImageResource(R.mipmap.ic_head_default);
					}
				}
			} else {
				viewHolder.imageNameText.setVisibility(View.GONE);
				viewHolder.avatar.setImageResource(R.mipmap.ic_approver_all);
			}
		} else {

			if (node.getImgStr() != null) {
				viewHolder.imageNameText.setVisibility(View.GONE);
				String pathString = AppConfig.imageBaseUrl+node.getImgStr()+"?token="+UserSession.getInstance(context).getToken();
				loadImage(viewHolder.avatar,pathString);
			} else {
				if (!TextUtils.isEmpty(node.getHandleUserRealName())) {
					viewHolder.imageNameText.setVisibility(View.VISIBLE);
					String name = node.getHandleUserRealName().length() <= 2 ? node
							.getHandleUserRealName() : node
							.getHandleUserRealName().substring(
							node.getHandleUserRealName().length() - 2);
					viewHolder.imageNameText.setText(name);
					viewHolder.imageNameText
							.setBackgroundResource(ApproveTextHelper
									.getAvatarBackground(position));

				} else {
					viewHolder.imageNameText.setVisibility(View.GONE);
					viewHolder.avatar.setImageResource(R.mipmap.ic_head_default);
				}
			}
		}

		// Reset before the countersign branch, which may swap the picture area for the progress
		// strip.
		viewHolder.picLayout.setVisibility(View.VISIBLE);
		viewHolder.progressLayout.setVisibility(View.GONE);//进度条，先设为隐藏，如果是会签才显示
		/**
		 * 会签逻辑
		 */
		if (node.getHandleUserName() != null) {
			// Handle types "0" and "2" take the countersign branch. In both of its sub-branches,
			// an unfinished countersign (isNoProcess false) hides the picture area and shows the
			// progress text instead.
			if ("0".equals(node.getHandleType()) || "2".equals(node.getHandleType())) {// 会签
				// For the user's own enterprise, the company name shows only when the handler
				// enterprise id is "-1" and showEntNameFlag is set. For another enterprise it
				// follows showEntNameFlag alone.
				if (AccountUtils.getEntId().equals(node.getHandleUserEntId())) {// 如果会签的企业是自己的企业
					if ("-1".equals(node.getHandleUserEntId())){//如果是个人的企业
						if (node.isShowEntNameFlag()) {
							viewHolder.companyLayout.setVisibility(View.VISIBLE);
						} else {
							viewHolder.companyLayout.setVisibility(View.GONE);
						}
					}else {//企业
						viewHolder.companyLayout.setVisibility(View.GONE);
					}

					// With the pending prefix "待", the name is rendered through HTML as the prefix
					// followed by the handler name in a blue font. Any other prefix shows the bare
					// name without the prefix.
					if ("待".equals(node.getHandleUserNamePre())){
						viewHolder.nameText.setText(Html.fromHtml(node.getHandleUserNamePre() + "<font color='#03a9f4'>"+node.getHandleUserName() + "</font>"));
					}else {
						viewHolder.nameText.setText(node.getHandleUserName());
					}

					if (node.isNoProcess() == false) {
						viewHolder.picLayout.setVisibility(View.GONE);
						viewHolder.progressLayout.setVisibility(View.VISIBLE);
						viewHolder.progressCountText.setText(node.getProcessStatus());
					}
				} else {// 会签但是不是自己的企业

					if ("待".equals(node.getHandleUserNamePre())){
						viewHolder.nameText.setText(Html.fromHtml(node.getHandleUserNamePre() + "<font color='#03a9f4'>"+node.getHandleUserName() + "</font>"));
					}else {
						viewHolder.nameText.setText(node.getHandleUserName());
					}

					if (node.isShowEntNameFlag()) {
						viewHolder.companyLayout.setVisibility(View.VISIBLE);
					} else {
						viewHolder.companyLayout.setVisibility(View.GONE);
					}
					if (node.isNoProcess() == false) {
						viewHolder.picLayout.setVisibility(View.GONE);
						viewHolder.progressLayout.setVisibility(View.VISIBLE);
						viewHolder.progressCountText.setText(node.getProcessStatus());
					}
				}

			} else {// 不是会签
				//"已"，显示，"待"，需要变色
				if ("待".equals(node.getHandleUserNamePre())){
					viewHolder.nameText.setText(Html.fromHtml(node.getHandleUserNamePre() + "<font color='#03a9f4'>"+node.getHandleUserName() + "</font>"));
				}else {
					viewHolder.nameText.setText(node.getHandleUserName());
				}
				viewHolder.companyLayout.setVisibility(View.GONE);
			}
		} else {
			// A node without a handler name gets an empty name and a hidden company, clearing
			// content left by a recycled row.
			viewHolder.nameText.setText("");
			viewHolder.companyLayout.setVisibility(View.GONE);
		}


		// occurTime is expected as "yyyy-MM-dd HH:mm" and is shown without the year as "MM/dd
		// HH:mm".
		if (node.getOccurTime() != null) {
			viewHolder.timeText.setVisibility(View.VISIBLE);
			String time = DateFormatter
					.format("MM/dd HH:mm",
							DateFormatter.parse("yyyy-MM-dd HH:mm",
									node.getOccurTime()));
			viewHolder.timeText.setText(time);
		} else {
			viewHolder.timeText.setVisibility(View.GONE);
			viewHolder.timeText.setText("");
		}

		viewHolder.companyText.setText(node.getHandleUserEntName() + " ");
		viewHolder.stateText.setText(node.getHandleDesc());

		// Handle type "1" hides the content area even when there is text. Otherwise the text is
		// "@" plus the copied names, a comma, then the remark, or either part alone.
		if (!TextUtils.isEmpty(node.getRemark())) {
			if ("1".equals(node.getHandleType())) {
				viewHolder.contentLayout.setVisibility(View.GONE);
			} else {
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
			}
			if (!TextUtils.isEmpty(node.getCcUserNames())) {
				viewHolder.contentText.setText("@" + node.getCcUserNames() + ","
						+ node.getRemark());
			} else {
				viewHolder.contentText.setText("" + node.getRemark());
			}
		} else if (!TextUtils.isEmpty(node.getCcUserNames())) {
			if ("1".equals(node.getHandleType())) {
				viewHolder.contentLayout.setVisibility(View.GONE);
			} else {
				viewHolder.contentLayout.setVisibility(View.VISIBLE);
			}
			viewHolder.contentText.setText("@" + node.getCcUserNames());
		} else {
			viewHolder.contentLayout.setVisibility(View.GONE);
			viewHolder.contentText.setText("");
		}

		// The more button appears only when the node has users. Its label and the next screen's
		// title depend on isFinished, and "0" also hides the time.
		if (CollectionUtils.isNotEmpty(node.getUserList())) {
			viewHolder.moreButton.setVisibility(View.VISIBLE);
		} else {
			viewHolder.moreButton.setVisibility(View.GONE);
		}
		String title ;
		if ("0".equals(node.getIsFinished())) {
			viewHolder.moreButton.setText("进度");
			title="当前环节审批人";
			viewHolder.timeText.setVisibility(View.GONE);
			viewHolder.timeText.setText("");

		} else {
			viewHolder.moreButton.setText("详情");
			title="审批人";
		}

		// A fresh listener is set on each bind, capturing this row's position so recycled views
		// report the current row.
		viewHolder.progressLayout.setOnClickListener(
		new OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		final String titleValue=title;
		viewHolder.moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The static shared list is cleared and refilled with this node's users just
				// before the process activity starts. The title and node type travel as intent
				// extras.
				BaseApplication.contractSignUsers.clear();
				BaseApplication.contractSignUsers.addAll(userList);
				Intent intent = new Intent(context,ContractApplyProcessActivity.class);
				intent.putExtra("title",titleValue);
				intent.putExtra("type",node.getNodeType());
				context.startActivity(intent);
			}
		});
		return convertView;

	}



	/**
	 * Cached child views of one timeline row, stored in the row's tag.
	 */
	class NodeViewHolder {

		ImageView avatar;
		TextView timeText;// 时间
		TextView nameText;// 姓名
		TextView imageNameText;// 首字
		TextView stateText;// 状态
		TextView companyText;// 企业
		View lineView;// 连线
		TextView moreButton;// 更多
		LinearLayout companyLayout;
		//会签
		LinearLayout progressLayout;
		TextView progressCountText;
		TextView contentText;
		LinearLayout picLayout;
		LinearLayout contentLayout;
		RecyclerView photoRecycler;
		RelativeLayout commentPicLayout;
	}

	/**
	 * Lazily creates one NodeFilter and returns that same instance afterwards.
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new NodeFilter();
		}
		return filter;
	}

	class NodeFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence prefix) {

			FilterResults results = new FilterResults();

			// Takes the snapshot on the first pass, so later passes filter the full data rather
			// than an already filtered nodeList.
			if (filteredNodes == null) {

				synchronized (filterLock) {
					filteredNodes = new ArrayList<NodeListBean>(nodeList);
				}
			}

			if (prefix == null || prefix.length() == 0) {

				synchronized (filterLock) {
					if (filteredNodes == null) {
						filteredNodes = new ArrayList<NodeListBean>(nodeList);
					}
					ArrayList<NodeListBean> list = new ArrayList<NodeListBean>(
							filteredNodes);
					results.values = list;
					results.count = list.size();
				}
			} else {
				ArrayList<NodeListBean> values;
				synchronized (filterLock) {
					if (filteredNodes == null) {
						filteredNodes = new ArrayList<NodeListBean>(nodeList);
					}
					// The snapshot is iterated outside the lock. setNodes only replaces the
					// reference, so the loop works on the list captured here.
					values = filteredNodes;
				}
				int count = values.size();

				ArrayList<NodeListBean> newValues = new ArrayList<NodeListBean>(
						count);

				for (int i = 0; i < count; i++) {
					NodeListBean value = values.get(i);
					if (value.isIsNeedFlod() == false) {
						newValues.add(value);
					}
				}
				results.values = newValues;
				results.count = newValues.size();
			}

			return results;
		}

		@Override
		@SuppressWarnings("unchecked")
		protected void publishResults(CharSequence constraint,
									  FilterResults results) {
			// Runs on the UI thread. An empty result calls notifyDataSetInvalidated instead of
			// notifyDataSetChanged.
			nodeList = (List<NodeListBean>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}


	/**
	 * 预览图片
	 *
	 * @param imageIndex
	 * @param imageUrls
	 */
	protected void startImagePreview(int imageIndex, ArrayList<String> imageUrls) {
		// Passes the source URL list and the tapped index to the pager activity under "image_urls"
		// and "image_index".
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("image_index",imageIndex);
		context.startActivity(intent);
	}

	public void loadImage(ImageView imageView,String imgPath) {
		// The placeholder, empty-URI and failure images are all the default head. Bitmaps decode
		// as RGB_565 and are cached in memory and on disk. Every call fetches the loader singleton
		// and calls init with a default configuration before displaying.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.mipmap.ic_head_default).showImageForEmptyUri(R.mipmap.ic_head_default)
				.showImageOnFail(R.mipmap.ic_head_default).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(context);
		imageLoader.init(config);
		imageLoader.displayImage(imgPath,imageView,options);
	}


	/**
	 * Grid of comment photos for one row. urls sets the item count while sources supplies what is
	 * loaded and previewed, so the two lists must be the same length.
	 */
	class PhotoGridAdapter extends RecyclerView.Adapter {
		ArrayList<String> urls;
		ArrayList<String> sources;
		private Context context;

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder vh = (PhotoViewHolder) holder;
			bindPhoto(vh, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createPhotoHolder(parent, viewType);
		}

		public PhotoGridAdapter(Context context,ArrayList<String> urls, ArrayList<String> sources) {
			this.urls = urls;
			this.sources = sources;
			this.context = context;
		}

		public PhotoViewHolder createPhotoHolder(ViewGroup parent, int viewType) {
			return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_seal_file_approve, parent, false));
		}

		public void bindPhoto(PhotoViewHolder holder, int position) {
			// Each cell loads the source path, not the thumbnail path.
			ImageLoader2.loadImage(context,sources.get(position),holder.photoView);
		}

		@Override
		public int getItemCount() {
			return urls.size() != 0 && urls != null ? urls.size() : 0;
		}


		/**
		 * Each cell acts as its own click listener. A tap opens the preview at the cell's adapter
		 * position, or shows a toast when there are no source URLs.
		 */
		class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
			ImageView photoView;

			public PhotoViewHolder(View itemView) {
				super(itemView);
				photoView = (ImageView) itemView.findViewById(R.id.img_apply_photo);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				if (CollectionUtils.isEmpty(sources)) {
					ToastHelper.getInstance().show(ContractSignNodeAdapter.this.context, "暂时无法预览");
				} else {
					startImagePreview(getPosition(), sources);//大图片加载
				}
			}
		}
	}
}
