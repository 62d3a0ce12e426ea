/*
 * Shows a bottom-anchored list of approval flows passed in by the caller, each row with a nested
 * three-column grid of its approver nodes. Selection lives in each bean's ischeck flag: tapping a
 * flow row clears every flag, sets its own, records selectedPosition and redraws. The "next"
 * button then returns that index as extra "pos" with result code 5, while "last" just closes.
 * Tapping an approver node skips the button and returns its flow's index at once with the same
 * result. flowList is shared and changed in place by the activity and both adapters.
 */
package com.example.xixinaccount.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.sealsignbao.util.ToastHelper;
import com.example.xixin.R;
import com.example.xixin.activity.newsealprocess.ApproveTextHelper;
import com.example.xixin.uitl.ImageDisplayUtils;
import com.example.xixin.view.MyGridLayoutManger;
import com.example.xixinaccount.bean.NewFlowBean;
import com.gj.base.lib.util.CollectionUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ContractFlowDialogActivity extends Activity {

    /**
     * Must be set before the adapter is first queried, since getItemCount calls size() with no
     * null check.
     */
    private List<NewFlowBean> flowList=null;

    /**
     * -1 means no flow chosen yet; the next button only returns a result once this is 0 or more.
     */
    private int selectedPosition=-1;

    @BindView(R.id.rv_task)
    RecyclerView rvTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contract_dialog_task);
        ButterKnife.bind(this);
        // Width matches the screen and height is fixed at 700 pixels; with bottom gravity the
        // activity sits at the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,700);
        getWindow().setGravity(Gravity.BOTTOM);
        // Unchecked cast: the caller must put a serializable List of NewFlowBean under "databean".
        flowList = (List<NewFlowBean>) getIntent().getSerializableExtra("databean");
        rvTask.setLayoutManager(new LinearLayoutManager(this));
        rvTask.setAdapter(new FlowAdapter());

    }

    @OnClick({R.id.tv_last, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last:
                finish();
                break;
            case R.id.tv_next:

                if(selectedPosition>=0){
                    // Reuses the launching intent, so the caller gets its own extras back together
                    // with "pos".
                    Intent intent = getIntent();
                    intent.putExtra("pos", selectedPosition);
                    // Result code 5 is also used when an approver node is tapped, so the caller
                    // handles both paths the same way.
                    setResult(5, intent);
                    finish();
                }else{
                    ToastHelper.getInstance().showToast(this,"请选择审批流程");

                }

                break;
            default:
                break;
        }
    }


    /**
     * One row per flow in flowList, in list order.
     */
    class FlowAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createFlowHolder(parent, viewType);
        }

        public FlowViewHolder createFlowHolder(ViewGroup parent, int viewType) {
            return new FlowViewHolder(LayoutInflater.from(ContractFlowDialogActivity.this)
                    .inflate(R.layout.item_flow_contract, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindFlow((FlowViewHolder) holder,position);

        }


        /**
         * The background depends on the check flag and the node count. Over 3 nodes wraps the
         * 3-column grid onto a second row, so the long image is used. For example, 4 nodes gives 2
         * rows and a long image, while 3 nodes fits one row. With a null or empty node list no
         * background is set.
         */
        public void bindFlow(FlowViewHolder holder,int position){

            holder.nameView.setText(flowList.get(position).getFlowName());

            if(flowList.get(position).isIscheck()){
                if(CollectionUtils.isNotEmpty(flowList.get(position).getNodeList())){

                    if(flowList.get(position).getNodeList().size()>3){
                        holder.background.setBackgroundResource(R.mipmap.ic_checkitemlong);
                    }else{
                        holder.background.setBackgroundResource(R.mipmap.ic_checkitem);
                    }

                }
            }else{

                if(CollectionUtils.isNotEmpty(flowList.get(position).getNodeList())){

                    if(flowList.get(position).getNodeList().size()>3){
                        holder.background.setBackgroundResource(R.mipmap.ic_flow_ud_long);
                    }else{
                        holder.background.setBackgroundResource(R.mipmap.ic_flow_ud);
                    }

                }
            }

            // A new layout manager and adapter are made on every bind, keyed by the row index
            // rather than the bean.
            holder.approverList.setLayoutManager(new MyGridLayoutManger(ContractFlowDialogActivity.this,3));
            holder.approverList.setAdapter(new ApproverAdapter(position));


        }

        @Override
        public int getItemCount() {
            return flowList.size();
        }

        /**
         * The row, its background, the image and the inner grid all route to one handler, so a tap
         * anywhere on the row selects the flow.
         */
        class FlowViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
            RecyclerView approverList;
            TextView nameView;
            ImageView testImage;
            RelativeLayout background;
            public FlowViewHolder(View itemView) {
                super(itemView);
                testImage=itemView.findViewById(R.id.iv_test);
                nameView = itemView.findViewById(R.id.tv_name);
                background = itemView.findViewById(R.id.ly_bg);
                approverList = itemView.findViewById(R.id.approver_list);
                approverList.setOnClickListener(this);
                background.setOnClickListener(this);
                itemView.setOnClickListener(this);
                testImage.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                // Clearing every flag first keeps at most one flow checked.
                for(int i=0;i<flowList.size();i++){
                    flowList.get(i).setIscheck(false);
                }

                selectedPosition=getPosition();
                flowList.get(getPosition()).setIscheck(true);
                // A full refresh is needed so the previously checked row also redraws with the
                // unchecked background.
                FlowAdapter.this.notifyDataSetChanged();

            }
        }
    }


    /**
     * Lists the nodes of one flow, looked up through flowIndex on each call, so flag changes in
     * flowList show on rebind.
     */
    class ApproverAdapter extends RecyclerView.Adapter{
        int flowIndex;

        public ApproverAdapter(int flowIndex){
            this.flowIndex=flowIndex;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createApproverHolder(parent, viewType);
        }

        public ApproverViewHolder createApproverHolder(ViewGroup parent, int viewType) {
            return new ApproverViewHolder(LayoutInflater.from(ContractFlowDialogActivity.this)
                    .inflate(R.layout.item_approver2, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            bindNode((ApproverViewHolder) holder,position);
        }


        /**
         * The name falls back to "未选择" when the user name is empty. The avatar is drawn when
         * defaultCheckUserStr is non-null or a user id exists; otherwise the unselected icon is
         * shown.
         */
        public void bindNode(ApproverViewHolder holder, int position){

            NewFlowBean.NodeListBean bean = flowList.get(flowIndex).getNodeList().get(position);

            holder.postView.setText(bean.getNodeBusinessName());
            holder.position=position;

            if (!TextUtils.isEmpty(bean.getUserName())) {
                holder.nameView.setText(bean.getUserName());
            }else {
                holder.nameView.setText("未选择");
            }

            // Both branches below render the same way; this test only decides whether a node
            // without a user id still gets a name-based avatar.
            if(bean.getDefaultCheckUserStr()!=null){
                if(TextUtils.isEmpty(bean.getUserPicPath())&&!TextUtils.isEmpty(bean.getUserName())){
                    holder.avatar.setVisibility(View.GONE);
                    holder.initials.setVisibility(View.VISIBLE);
                    String text = bean.getUserName();

                    if(!TextUtils.isEmpty(text)){

                        // Initials are the last two characters of the name, for example "ABCD"
                        // gives "CD", and a one-character name is shown whole.
                        if (text.length() < 2) {
                            holder.initials.setText(text);

                        } else {
                            holder.initials.setText(text.substring(text.length() - 2, text.length()));
                        }
                    }
                    // The initials background is picked from the node's position, so neighbouring
                    // nodes get different colours.
                    holder.initials.setBackgroundResource(ApproveTextHelper.getAvatarBackground(position));

                }else{
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.initials.setVisibility(View.GONE);
                    // This path value is matched literally and mapped to a bundled image instead
                    // of being loaded.
                    if ("ic_approver_all".equals(bean.getUserPicPath())) {
                        holder.avatar.setImageResource(R.mipmap.ic_approver_all);
                    }else{
                        // ic_loginhead is passed as the fallback image for this load.
                        ImageDisplayUtils.loadImage(holder.avatar,bean.getUserPicPath(),ContractFlowDialogActivity.this,R.mipmap.ic_loginhead);
                    }
                }


            }else{
                if (!TextUtils.isEmpty((bean.getUserId()))) {
                    if(TextUtils.isEmpty(bean.getUserPicPath())&&!TextUtils.isEmpty(bean.getUserName())){
                        holder.avatar.setVisibility(View.GONE);
                        holder.initials.setVisibility(View.VISIBLE);
                        String text = bean.getUserName();

                        if(!TextUtils.isEmpty(text)){

                            if (text.length() < 2) {
                                holder.initials.setText(text);

                            } else {
                                holder.initials.setText(text.substring(text.length() - 2, text.length()));
                            }
                        }
                        holder.initials.setBackgroundResource(ApproveTextHelper.getAvatarBackground(position));

                    }else{
                        holder.avatar.setVisibility(View.VISIBLE);
                        holder.initials.setVisibility(View.GONE);
                        if ("ic_approver_all".equals(bean.getUserPicPath())) {
                            holder.avatar.setImageResource(R.mipmap.ic_approver_all);
                        }else{
                            ImageDisplayUtils.loadImage(holder.avatar,bean.getUserPicPath(),ContractFlowDialogActivity.this,R.mipmap.ic_loginhead);
                        }
                    }

                }else{//未指定
                    // Only the image is set here; avatar and initials visibility are left as they
                    // were.
                    holder.avatar.setImageResource(R.mipmap.approve_unselected);

                }
            }

            holder.arrow.setImageResource(R.mipmap.ic_flow_back);

            // The last node hides its arrow, so arrows appear only between nodes.
            if(position==flowList.get(flowIndex).getNodeList().size()-1){
                holder.arrow.setVisibility(View.INVISIBLE);
            }


        }

        @Override
        public int getItemCount() {
            // A null node list counts as zero rows, unlike FlowAdapter, which requires a non-null
            // list.
            return flowList.get(flowIndex).getNodeList()==null?0:flowList.get(flowIndex).getNodeList().size();
        }

        class ApproverViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

            CircleImageView avatar;

            TextView initials;

            ImageView arrow;

            TextView nameView;

            TextView postView;

            int position;



            public ApproverViewHolder(View itemView) {
                super(itemView);
                avatar= itemView.findViewById(R.id.img_person);
                initials= itemView.findViewById(R.id.tv_nick);
                arrow= itemView.findViewById(R.id.img_arrows);
                nameView= itemView.findViewById(R.id.tv_person_name);
                postView= itemView.findViewById(R.id.tv_person_post);
                itemView.setOnClickListener(this);

            }

            @Override
            public void onClick(View v) {

                // Same single-selection reset as a flow-row tap, but the dialog closes right
                // after, so the next button is not needed.
                for(int i=0;i<flowList.size();i++){
                    flowList.get(i).setIscheck(false);
                }

                // a tapped node selects the flow it belongs to
                flowList.get(flowIndex).setIscheck(true);
                // Only this inner grid is refreshed, not the outer flow list.
                ApproverAdapter.this.notifyDataSetChanged();

                Intent intent = getIntent();
                // Returns the index of the flow that owns the tapped node, not the node's own
                // position.
                intent.putExtra("pos", flowIndex);
                ContractFlowDialogActivity.this.setResult(5, intent);
                ContractFlowDialogActivity.this.finish();

            }
        }
    }



}
