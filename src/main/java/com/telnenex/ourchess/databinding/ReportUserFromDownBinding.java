/*
 * Binds the report_user_from_down layout, exposing its LinearLayout root, four check boxes, an
 * edit text, two buttons and a header text view as typed public fields. Both inflate overloads end
 * in bind. bind resolves the eight children in a fixed order and either returns a fully populated
 * binding or throws, naming the first ID it could not find. Every field is final and is set once
 * in the private constructor, so the references stay tied to the single tree they were found in.
 */
package com.telnenex.ourchess.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnenex.ourchess.R;

public final class ReportUserFromDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox chkReportImage;

  @NonNull
  public final AppCompatCheckBox chkReportMsg;

  @NonNull
  public final AppCompatCheckBox chkReportName;

  @NonNull
  public final AppCompatCheckBox chkReportOther;

  @NonNull
  public final AppCompatButton reportCancel;

  @NonNull
  public final AppCompatEditText reportMsg;

  @NonNull
  public final AppCompatButton reportSend;

  @NonNull
  public final AppCompatTextView reportUserHead;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private ReportUserFromDownBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox chkReportImage, @NonNull AppCompatCheckBox chkReportMsg,
      @NonNull AppCompatCheckBox chkReportName, @NonNull AppCompatCheckBox chkReportOther,
      @NonNull AppCompatButton reportCancel, @NonNull AppCompatEditText reportMsg,
      @NonNull AppCompatButton reportSend, @NonNull AppCompatTextView reportUserHead) {
    this.rootView = rootView;
    this.chkReportImage = chkReportImage;
    this.chkReportMsg = chkReportMsg;
    this.chkReportName = chkReportName;
    this.chkReportOther = chkReportOther;
    this.reportCancel = reportCancel;
    this.reportMsg = reportMsg;
    this.reportSend = reportSend;
    this.reportUserHead = reportUserHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportUserFromDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is left detached, and the caller must place
    // getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportUserFromDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Attachment is done in the next step so that root is the
    // inflated layout and bind can search from it. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.report_user_from_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportUserFromDownBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block checks each child in declaration order, and a break skips the return and
    // goes to the error path with id still set to the child that failed. Example: if report_msg is
    // missing, the four check boxes and report_cancel are found first, id equals R.id.report_msg
    // at the break, and report_send and report_user_head are never searched.
    missingId: {
      id = R.id.chk_report_image;
      AppCompatCheckBox chkReportImage = ViewBindings.findChildViewById(rootView, id);
      if (chkReportImage == null) {
        break missingId;
      }

      id = R.id.chk_report_msg;
      AppCompatCheckBox chkReportMsg = ViewBindings.findChildViewById(rootView, id);
      if (chkReportMsg == null) {
        break missingId;
      }

      id = R.id.chk_report_name;
      AppCompatCheckBox chkReportName = ViewBindings.findChildViewById(rootView, id);
      if (chkReportName == null) {
        break missingId;
      }

      id = R.id.chk_report_other;
      AppCompatCheckBox chkReportOther = ViewBindings.findChildViewById(rootView, id);
      if (chkReportOther == null) {
        break missingId;
      }

      id = R.id.report_cancel;
      AppCompatButton reportCancel = ViewBindings.findChildViewById(rootView, id);
      if (reportCancel == null) {
        break missingId;
      }

      id = R.id.report_msg;
      AppCompatEditText reportMsg = ViewBindings.findChildViewById(rootView, id);
      if (reportMsg == null) {
        break missingId;
      }

      id = R.id.report_send;
      AppCompatButton reportSend = ViewBindings.findChildViewById(rootView, id);
      if (reportSend == null) {
        break missingId;
      }

      id = R.id.report_user_head;
      AppCompatTextView reportUserHead = ViewBindings.findChildViewById(rootView, id);
      if (reportUserHead == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a layout whose top view is
      // not a LinearLayout fails here with ClassCastException.
      return new ReportUserFromDownBinding((LinearLayout) rootView, chkReportImage, chkReportMsg,
          chkReportName, chkReportOther, reportCancel, reportMsg, reportSend, reportUserHead);
    }
    // This is reached only after a break, and it resolves id to its resource name so the message
    // identifies the required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
