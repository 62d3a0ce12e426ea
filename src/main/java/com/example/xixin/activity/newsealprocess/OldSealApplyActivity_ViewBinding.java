/*
 * Binds the views of an old-style seal application screen to the fields of an OldSealApplyActivity
 * and sends clicks on eight views to its single listen method. The constructor finds each required
 * view by id inside the given root view, casts it to the declared widget type and stores it on the
 * activity. Clickable views are also kept in this object so unbind can later detach their
 * listeners. unbind may run at most once; afterwards the activity's view fields are null and no
 * click reaches it through this binding. A missing id or a view of the wrong type makes
 * construction throw an exception that names the field.
 */
package com.example.xixin.activity.newsealprocess;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xixin.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class OldSealApplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private OldSealApplyActivity target;

  /**
   * Each View field below holds a clickable view only so unbind can clear its listener. The
   * activity's own fields can't be used for that, because unbind nulls them before removing
   * listeners.
   */
  private View imgBackView;

  private View imgRightView;

  private View tvEndSealView;

  private View tvGotoSealView;

  private View tvUploadView;

  private View tvMore1View;

  private View tvMore2View;

  /**
   * Unlike the other seven, this view has no matching field on the activity, so this reference is
   * the only handle kept for removing its listener.
   */
  private View icQrcodeView;

  /**
   * Views are bound in a fixed sequence. source must already contain every id below, because each
   * lookup is required and throws if the view is absent, which leaves the activity partly bound.
   */
  public OldSealApplyActivity_ViewBinding(OldSealApplyActivity target, View source) {
    this.target = target;

    // The quoted string carries no logic. It only appears in the exception message when the lookup
    // or cast fails, to name the field.
    target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    View view;
    // Clickable views are first looked up as plain View, so one reference serves both the typed
    // cast below and the listener registration.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'listen'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The listener captures the constructor parameter target, not the field, so it would keep
    // calling the activity even after unbind nulls this.target. Removing the listener in unbind is
    // what actually stops clicks. DebouncingOnClickListener ignores clicks that arrive before
    // clicks are re-enabled on the main thread after the previous one, so a quick double tap calls
    // listen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'listen'");
    target.imgRight = Utils.castView(view, R.id.img_right, "field 'imgRight'", ImageView.class);
    imgRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    // The cast checks against CircleImageView, so the layout must declare that class here rather
    // than a plain ImageView.
    target.imgPerson = Utils.findRequiredViewAsType(source, R.id.img_person, "field 'imgPerson'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_touxiang = Utils.findRequiredViewAsType(source, R.id.tv_touxiang, "field 'tv_touxiang'", TextView.class);
    target.tvSealName = Utils.findRequiredViewAsType(source, R.id.tv_seal_name, "field 'tvSealName'", TextView.class);
    target.tvUseCount = Utils.findRequiredViewAsType(source, R.id.tv_use_count, "field 'tvUseCount'", TextView.class);
    target.tvContractName = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tvContractName'", TextView.class);
    target.tvApproveContent = Utils.findRequiredViewAsType(source, R.id.tv_approve_content, "field 'tvApproveContent'", TextView.class);
    target.tvCodeNumb = Utils.findRequiredViewAsType(source, R.id.tv_code_numb, "field 'tvCodeNumb'", TextView.class);
    target.tvHetoNumb = Utils.findRequiredViewAsType(source, R.id.tv_heto_numb, "field 'tvHetoNumb'", TextView.class);
    target.tvUseDuration = Utils.findRequiredViewAsType(source, R.id.tv_use_duration, "field 'tvUseDuration'", TextView.class);
    target.recyclePhotos = Utils.findRequiredViewAsType(source, R.id.recycle_photos, "field 'recyclePhotos'", RecyclerView.class);
    target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", LinearLayout.class);
    target.tvTpmsg = Utils.findRequiredViewAsType(source, R.id.tv_tpmsg, "field 'tvTpmsg'", TextView.class);
    // Every click handler in this binding forwards to the same listen method with the clicked
    // view, leaving the activity to tell the sources apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_end_seal, "field 'tv_end_seal' and method 'listen'");
    target.tv_end_seal = Utils.castView(view, R.id.tv_end_seal, "field 'tv_end_seal'", TextView.class);
    tvEndSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    target.tvUseCishu06 = Utils.findRequiredViewAsType(source, R.id.tv_use_cishu_06, "field 'tvUseCishu06'", TextView.class);
    target.tvStampAddr06 = Utils.findRequiredViewAsType(source, R.id.tv_stamp_addr_06, "field 'tvStampAddr06'", TextView.class);
    target.tvStartTime06 = Utils.findRequiredViewAsType(source, R.id.tv_start_time_06, "field 'tvStartTime06'", TextView.class);
    target.tvEndTime06 = Utils.findRequiredViewAsType(source, R.id.tv_end_time_06, "field 'tvEndTime06'", TextView.class);
    target.recycleFile = Utils.findRequiredViewAsType(source, R.id.recycle_file, "field 'recycleFile'", RecyclerView.class);
    target.linearFile = Utils.findRequiredViewAsType(source, R.id.linear_file, "field 'linearFile'", LinearLayout.class);
    target.tvGzmsg = Utils.findRequiredViewAsType(source, R.id.tv_gzmsg, "field 'tvGzmsg'", TextView.class);
    target.layout_signet_info = Utils.findRequiredViewAsType(source, R.id.layout_signet_info, "field 'layout_signet_info'", LinearLayout.class);
    target.tv_seal_time = Utils.findRequiredViewAsType(source, R.id.tv_seal_time, "field 'tv_seal_time'", TextView.class);
    target.tv_seal_count = Utils.findRequiredViewAsType(source, R.id.tv_seal_count, "field 'tv_seal_count'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_state_transfer = Utils.findRequiredViewAsType(source, R.id.tv_state_transfer, "field 'tv_state_transfer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_seal, "field 'tv_goto_seal' and method 'listen'");
    target.tv_goto_seal = Utils.castView(view, R.id.tv_goto_seal, "field 'tv_goto_seal'", TextView.class);
    tvGotoSealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    target.image_state = Utils.findRequiredViewAsType(source, R.id.image_state, "field 'image_state'", ImageView.class);
    target.layout_goto_seal = Utils.findRequiredViewAsType(source, R.id.layout_goto_seal, "field 'layout_goto_seal'", LinearLayout.class);
    target.la_goto_seal = Utils.findRequiredViewAsType(source, R.id.la_goto_seal, "field 'la_goto_seal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_upload, "field 'tv_upload' and method 'listen'");
    target.tv_upload = Utils.castView(view, R.id.tv_upload, "field 'tv_upload'", TextView.class);
    tvUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    target.listView2 = Utils.findRequiredViewAsType(source, R.id.listView2, "field 'listView2'", ListView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.tv_size_num = Utils.findRequiredViewAsType(source, R.id.tv_size_num, "field 'tv_size_num'", TextView.class);
    target.tv_size_num_after = Utils.findRequiredViewAsType(source, R.id.tv_size_num_after, "field 'tv_size_num_after'", TextView.class);
    target.ryBtn = Utils.findRequiredViewAsType(source, R.id.ry_btn, "field 'ryBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more_1, "field 'tv_more_1' and method 'listen'");
    target.tv_more_1 = Utils.castView(view, R.id.tv_more_1, "field 'tv_more_1'", TextView.class);
    tvMore1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_2, "field 'tv_more_2' and method 'listen'");
    target.tv_more_2 = Utils.castView(view, R.id.tv_more_2, "field 'tv_more_2'", TextView.class);
    tvMore2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
    target.layout_shenhe_task = Utils.findRequiredViewAsType(source, R.id.layout_shenhe_task, "field 'layout_shenhe_task'", LinearLayout.class);
    // Bound to a method only: the view must exist but is never cast or stored on the activity, so
    // any View type with this id is accepted.
    view = Utils.findRequiredView(source, R.id.ic_qrcode, "method 'listen'");
    icQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.listen(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field to a local before clearing it, so the rest of the method still reaches the
    // activity while this object already counts as unbound.
    OldSealApplyActivity target = this.target;
    // A second call finds the field null and throws here, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer references views of a
    // discarded layout. Any code that reads these fields afterwards gets null.
    target.layoutAll = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.imgRight = null;
    target.imgPerson = null;
    target.tvName = null;
    target.tv_touxiang = null;
    target.tvSealName = null;
    target.tvUseCount = null;
    target.tvContractName = null;
    target.tvApproveContent = null;
    target.tvCodeNumb = null;
    target.tvHetoNumb = null;
    target.tvUseDuration = null;
    target.recyclePhotos = null;
    target.layoutPhoto = null;
    target.tvTpmsg = null;
    target.tv_end_seal = null;
    target.tvUseCishu06 = null;
    target.tvStampAddr06 = null;
    target.tvStartTime06 = null;
    target.tvEndTime06 = null;
    target.recycleFile = null;
    target.linearFile = null;
    target.tvGzmsg = null;
    target.layout_signet_info = null;
    target.tv_seal_time = null;
    target.tv_seal_count = null;
    target.tv_unit = null;
    target.tv_state_transfer = null;
    target.tv_goto_seal = null;
    target.image_state = null;
    target.layout_goto_seal = null;
    target.la_goto_seal = null;
    target.tv_upload = null;
    target.listView2 = null;
    target.listView = null;
    target.tv_size_num = null;
    target.tv_size_num_after = null;
    target.ryBtn = null;
    target.tv_more_1 = null;
    target.tv_more_2 = null;
    target.layout_shenhe_task = null;

    // Listeners are removed through the saved references because the activity fields were just
    // cleared. Without this step, each listener would still forward clicks to the activity held in
    // its captured variable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    imgRightView.setOnClickListener(null);
    imgRightView = null;
    tvEndSealView.setOnClickListener(null);
    tvEndSealView = null;
    tvGotoSealView.setOnClickListener(null);
    tvGotoSealView = null;
    tvUploadView.setOnClickListener(null);
    tvUploadView = null;
    tvMore1View.setOnClickListener(null);
    tvMore1View = null;
    tvMore2View.setOnClickListener(null);
    tvMore2View = null;
    icQrcodeView.setOnClickListener(null);
    icQrcodeView = null;
  }
}
