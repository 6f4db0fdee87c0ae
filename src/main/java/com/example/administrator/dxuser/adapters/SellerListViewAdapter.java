/*
 * Binds a list of SellerOrder records to order rows in a ListView and handles the action buttons
 * on those rows. getView inflates or recycles a row through ViewHolder, then reads the order
 * status (co_order_status) and, for statuses 5 and 6, the refund sub-status (cop_order_status) to
 * choose which of eleven button panels is shown. Individual buttons are then toggled by whether a
 * delivery express number or a consignee address is present. A single shared click listener reads
 * the row position stored in each view's tag and either starts a screen with the order id or opens
 * a confirmation dialog. Confirming that dialog posts a signed request to the order API, and
 * unpaid-order countdowns that finish make the adapter ask other order fragments to reload.
 */
package com.example.administrator.dxuser.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.iwgang.countdownview.CountdownView;

import com.example.administrator.dxuser.MainActivity;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.activitys.AppDrawbackActivity;
import com.example.administrator.dxuser.activitys.DeliveryLogisticsActivity;
import com.example.administrator.dxuser.activitys.FirmOrderActivity;
import com.example.administrator.dxuser.activitys.ModifyRlogisticsActivity;
import com.example.administrator.dxuser.activitys.OrderDetailsActivity;
import com.example.administrator.dxuser.activitys.PublicationEvaluationActivity;
import com.example.administrator.dxuser.activitys.RefundScheduleActivity;
import com.example.administrator.dxuser.activitys.ReturnLogisticsActivity;
import com.example.administrator.dxuser.activitys.TransactionDetailsActivity;
import com.example.administrator.dxuser.activitys.ViewEvaluationActivity;
import com.example.administrator.dxuser.beans.SellerOrder;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.fragment.AllOrderFragment;
import com.example.administrator.dxuser.fragment.ObligationFragment;
import com.example.administrator.dxuser.fragment.RejectedFragment;
import com.example.administrator.dxuser.utlis.MD5Util;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.CustomRoundAngleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 订单适配器
 **/
public class SellerListViewAdapter extends BaseAdapter
 implements CountdownView.OnCountdownEndListener {

	// 上下文
	private Context mContext;
	/**
	 * Backing list, held by reference and not copied. getCount, getItem, getView and every click
	 * handler index into it, and positions stored in view tags refer to it as it stood at the last
	 * bind, so changes made by the owner need a notifyDataSetChanged before those positions match
	 * again.
	 */
	private List<SellerOrder> mListGoods;
	/**
	 * Shared by the click handlers and the helper methods. Each action assigns a fresh Intent here
	 * before starting an activity, so nothing carries over from one click to the next; the field
	 * only saves a local declaration.
	 */
	Intent intent;


	// 状态
	String statusStr;

	// 填充数据
	private LayoutInflater inflater;

	/**
	 * Overwritten by every getView call with the consignee address of the row being bound, and its
	 * emptiness decides whether return-logistics buttons appear. Between binds it holds the
	 * address of whichever row was bound last, not of any particular row.
	 */
	String coConsAddress;

	/**
	 * Read once from the TCUserInfoMgr singleton when the adapter is created, because field
	 * initializers run before the constructor body. Both API calls and every fragment reload send
	 * this value, so a user change after construction is not seen by an existing adapter.
	 */
	private String token = TCUserInfoMgr.getInstance().getUserId();

	/**
	 * Keeps the caller's list and context; the inflater is built from the same context and is the
	 * one getView uses to create new rows. The context is also used later to start activities and
	 * build dialogs, so it must be able to do both.
	 */
	public SellerListViewAdapter(Context context, List<SellerOrder> mListGoods) {
		this.mListGoods = mListGoods;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Row count follows the list size directly: an empty list gives an empty ListView, and a null
	 * list would throw here on the first layout pass.
	 */
	@Override
	public int getCount() {
		return mListGoods.size();
	}

	/**
	 * Returns the SellerOrder at that position; an index outside the list throws from List.get.
	 */
	@Override
	public Object getItem(int position) {
		return mListGoods.get(position);
	}

	/**
	 * Positions double as ids; no stable id from the order itself is used, so ids change whenever
	 * the list is reordered.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one order row. A null convertView is inflated and its child views are looked up once
	 * into a ViewHolder stored as the row tag; a recycled row reuses that holder. Because a
	 * recycled row keeps the visibility it had for an earlier order, each status branch below sets
	 * the panels explicitly. Afterwards the shared listener is attached to every button with the
	 * current row position as its tag.
	 */
	@Override
	public View getView(final int groupPosition, View view, ViewGroup parent) {
		final ViewHolder holder;
		// Inflating with attachToRoot false lets the ListView add the row itself while the
		// parent's layout params are still applied to the inflated root.
		if (view == null) {
			view = inflater.inflate(R.layout.adapter_canpresented_allitem,parent,false);
			holder = new ViewHolder();

			holder.add_time = (TextView) view.findViewById(R.id.tv_add_time);
			holder.order_status = (TextView) view.findViewById(R.id.tv_order_status);
			holder.iv_Goods_image = (ImageView) view.findViewById(R.id.iv_Goods_image);
			holder.tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
			holder.shenyuTime = (CountdownView) view.findViewById(R.id.tv_shenyuTime);
			holder.point_price = (TextView) view.findViewById(R.id.tv_point_price);
			holder.total_price = (TextView) view.findViewById(R.id.tv_total);

			holder.ll_orderDetail = (LinearLayout) view.findViewById(R.id.ll_orderDetail);
			holder.ll_obligation = (LinearLayout) view.findViewById(R.id.ll_obligation);
			holder.ll_Tobeshipped_applyRefund = (LinearLayout) view.findViewById(R.id.ll_Tobeshipped_applyRefund);
			holder.ll_unprocessedOrder = (LinearLayout) view.findViewById(R.id.ll_unprocessedOrder);

			holder.ll_transaction = (LinearLayout) view.findViewById(R.id.ll_transaction);
			holder.ll_transaction_two = (LinearLayout) view.findViewById(R.id.ll_transaction_two);

			holder.ll_drawback = (LinearLayout) view.findViewById(R.id.ll_drawback);
			holder.ll_drawback_two = (LinearLayout) view.findViewById(R.id.ll_drawback_two);
			holder.ll_drawback_there = (LinearLayout) view.findViewById(R.id.ll_drawback_there);
			holder.ll_drawback_four = (LinearLayout) view.findViewById(R.id.ll_drawback_four);
			holder.ll_drawback_five = (LinearLayout) view.findViewById(R.id.ll_drawback_five);
			holder.ll_drawback_six = (LinearLayout) view.findViewById(R.id.ll_drawback_six);

			holder.btn_obligation_payment = (Button) view.findViewById(R.id.btn_obligation_payment);
			holder.btn_Tobeshipped_applyRefund = (Button) view.findViewById(R.id.btn_Tobeshipped_applyRefund);
			holder.btn_unprocessedOrder_applyRefund = (Button) view.findViewById(R.id.btn_unprocessedOrder_applyRefund);
			holder.btn_unprocessedOrder_viewLogistics = (Button) view.findViewById(R.id.btn_unprocessedOrder_viewLogistics);
			holder.btn_unprocessedOrder_confirm = (Button) view.findViewById(R.id.btn_unprocessedOrder_confirm);

			holder.btn_transaction_viewLogistics = (Button) view.findViewById(R.id.btn_transaction_viewLogistics);
			holder.btn_transaction_ToBeEvaluated = (Button) view.findViewById(R.id.btn_transaction_ToBeEvaluated);
			holder.btn_transaction_viewLogistics_two = (Button) view.findViewById(R.id.btn_transaction_viewLogistics_two);
			holder.btn_transaction_viewBeEvaluated = (Button) view.findViewById(R.id.btn_transaction_viewBeEvaluated);
			holder.btn_drawback_viewLogistics = (Button) view.findViewById(R.id.btn_drawback_viewLogistics);
			holder.btn_drawback_viewProgress = (Button) view.findViewById(R.id.btn_drawback_viewProgress);
			holder.btn_drawback_viewLogistics_two = (Button) view.findViewById(R.id.btn_drawback_viewLogistics_two);
			holder.btn_drawback_cancellRefund = (Button) view.findViewById(R.id.btn_drawback_cancellRefund);
			holder.btn_drawback_viewProgress_two = (Button) view.findViewById(R.id.btn_drawback_viewProgress_two);


			holder.btn_drawback_viewLogistics_there = (Button) view.findViewById(R.id.btn_drawback_viewLogistics_there);
			holder.btn_drawback_amendedPetition = (Button) view.findViewById(R.id.btn_drawback_amendedPetition);
			holder.btn_drawback_cancellRefund_there = (Button) view.findViewById(R.id.btn_drawback_cancellRefund_there);
			holder.btn_drawback_viewProgress_there = (Button) view.findViewById(R.id.btn_drawback_viewProgress_there);


			holder.btn_drawback_viewLogistics_four = (Button) view.findViewById(R.id.btn_drawback_viewLogistics_four);
			holder.btn_drawback_returnLogistics = (Button) view.findViewById(R.id.btn_drawback_returnLogistics);
			holder.btn_drawback_cancellRefund_four = (Button) view.findViewById(R.id.btn_drawback_cancellRefund_four);
			holder.btn_drawback_viewProgress_four = (Button) view.findViewById(R.id.btn_drawback_viewProgress_four);


			holder.btn_drawback_viewLogistics_five = (Button) view.findViewById(R.id.btn_drawback_viewLogistics_five);
			holder.btn_drawback_returnLogistics_five = (Button) view.findViewById(R.id.btn_drawback_returnLogistics_five);
			holder.btn_drawback_viewProgress_five = (Button) view.findViewById(R.id.btn_drawback_viewProgress_five);


			holder.btn_drawback_contactService = (Button) view.findViewById(R.id.btn_drawback_contactService);
			holder.btn_drawback_viewLogistics_six = (Button) view.findViewById(R.id.btn_drawback_viewLogistics_six);
			holder.btn_drawback_returnLogistics_six = (Button) view.findViewById(R.id.btn_drawback_returnLogistics_six);
			holder.btn_drawback_viewProgress_six = (Button) view.findViewById(R.id.btn_drawback_viewProgress_six);
			holder.btn_drawback_cancellRefund_six = (Button) view.findViewById(R.id.btn_drawback_cancellRefund_six);
			// Storing the holder on the row is what lets the else branch skip all of the
			// findViewById lookups on later recycles.
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}
		// groupPosition is within the list because getCount reports its size.
		SellerOrder sellerOrder = mListGoods.get(groupPosition);

		String addTime = sellerOrder.getCo_add_time();
		statusStr = sellerOrder.getOrder_status_string();

		holder.add_time.setText(addTime);
		holder.order_status.setText(statusStr);


		// type is the main order status string and Copstatus is only consulted when type is 5 or
		// 6, where it selects the refund panel. Both are compared with equals on the string
		// itself, so a null order status throws at the first comparison.
		String type = sellerOrder.getCo_order_status();
		String Copstatus = sellerOrder.getCop_order_status();
		// A non-empty delivery express number is what shows the view-logistics button inside each
		// refund panel; TextUtils.isEmpty treats both null and "" as absent.
		String coSendExpno = sellerOrder.getCo_send_expno();
		 coConsAddress = sellerOrder.getCo_cons_address();
		// A reused row may still count down an unpaid order; only an unpaid one starts it again.
		holder.shenyuTime.stop();
		if (type.equals("1")){

			// Status 1 shows only ll_obligation and hides the other ten panels.
			holder.ll_obligation.setVisibility(View.VISIBLE);
			holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
			holder.ll_unprocessedOrder.setVisibility(View.GONE);
			holder.ll_transaction.setVisibility(View.GONE);
			holder.ll_transaction_two.setVisibility(View.GONE);
			holder.ll_drawback.setVisibility(View.GONE);
			holder.ll_drawback_two.setVisibility(View.GONE);
			holder.ll_drawback_there.setVisibility(View.GONE);
			holder.ll_drawback_four.setVisibility(View.GONE);
			holder.ll_drawback_five.setVisibility(View.GONE);
			holder.ll_drawback_six.setVisibility(View.GONE);

			// Registers the adapter as the end listener, so onEnd runs when this countdown reaches
			// zero and triggers cancelRenovate.
			holder.shenyuTime. setOnCountdownEndListener(this);

			// The auto-cancel value is multiplied by 1000 for CountdownView, which counts in
			// milliseconds; for example a value of 900 becomes 900000, a fifteen-minute countdown.
			long cancelMillis = sellerOrder.getAuto_cancel_time()*1000;
			// Records the row position on the countdown view itself alongside the start call.
			holder.shenyuTime.setTag(groupPosition);
			holder.shenyuTime.start(cancelMillis);

		}else if (type.equals("2")){

			// Status 2 shows only ll_Tobeshipped_applyRefund.
			holder.ll_Tobeshipped_applyRefund.setVisibility(View.VISIBLE);

			holder.ll_obligation.setVisibility(View.GONE);
			holder.ll_unprocessedOrder.setVisibility(View.GONE);
			holder.ll_transaction.setVisibility(View.GONE);
			holder.ll_transaction_two.setVisibility(View.GONE);
			holder.ll_drawback.setVisibility(View.GONE);
			holder.ll_drawback_two.setVisibility(View.GONE);
			holder.ll_drawback_there.setVisibility(View.GONE);
			holder.ll_drawback_four.setVisibility(View.GONE);
			holder.ll_drawback_five.setVisibility(View.GONE);
			holder.ll_drawback_six.setVisibility(View.GONE);

		}else if (type.equals("3")){

			// Status 3 shows only ll_unprocessedOrder.
			holder.ll_unprocessedOrder.setVisibility(View.VISIBLE);
			holder.ll_obligation.setVisibility(View.GONE);
			holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
			holder.ll_transaction.setVisibility(View.GONE);
			holder.ll_transaction_two.setVisibility(View.GONE);
			holder.ll_drawback.setVisibility(View.GONE);
			holder.ll_drawback_two.setVisibility(View.GONE);
			holder.ll_drawback_there.setVisibility(View.GONE);
			holder.ll_drawback_four.setVisibility(View.GONE);
			holder.ll_drawback_five.setVisibility(View.GONE);
			holder.ll_drawback_six.setVisibility(View.GONE);

		}else if (type.equals("4")){

			// Status 4 splits on co_evaluate: 1 shows ll_transaction and 2 shows
			// ll_transaction_two, each hiding the other ten panels.
			if (sellerOrder.getCo_evaluate() == 1){

				holder.ll_transaction.setVisibility(View.VISIBLE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);
				holder.ll_drawback_six.setVisibility(View.GONE);

			}else if (sellerOrder.getCo_evaluate() == 2){

				holder.ll_transaction_two.setVisibility(View.VISIBLE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);
				holder.ll_drawback_six.setVisibility(View.GONE);
			}

		}else if (type.equals("5")){

			// Status 5 uses the refund sub-status to pick a panel: 1 gives ll_drawback_two, 2
			// gives ll_drawback_there, 3 gives ll_drawback_four, 4, 5 and 9 share an address-based
			// choice, and 6 and 8 share ll_drawback_six.
			if (Copstatus.equals("1")){

				holder.ll_drawback_two.setVisibility(View.VISIBLE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);
				holder.ll_drawback_six.setVisibility(View.GONE);

				// Each refund panel has its own view-logistics button, so the express-number check
				// is repeated per panel against that panel's button.
				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_two.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_two.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("2")){

				holder.ll_drawback_there.setVisibility(View.VISIBLE);

				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);
				holder.ll_drawback_six.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_there.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_there.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("3")){

				// Sub-status 3 shows ll_drawback_four in both branches and hides its cancel-refund
				// button; the consignee address only decides btn_drawback_returnLogistics.
				// Example: an empty address with an express number set gives ll_drawback_four with
				// view-logistics shown and return-logistics hidden.
				if (!TextUtils.isEmpty(coConsAddress)){

					holder.ll_drawback_four.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics.setVisibility(View.VISIBLE);
					holder.btn_drawback_cancellRefund_four.setVisibility(View.GONE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_four.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_four.setVisibility(View.GONE);
					}

				}else {

					holder.ll_drawback_four.setVisibility(View.VISIBLE);
					holder.btn_drawback_cancellRefund_four.setVisibility(View.GONE);
					holder.btn_drawback_returnLogistics.setVisibility(View.GONE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_four.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_four.setVisibility(View.GONE);
					}
				}

			}else if (Copstatus.equals("4")){

				// With a consignee address the panel is ll_drawback_five with its return-logistics
				// button shown; without one the panel is ll_drawback, whose own view-logistics
				// button then follows the express number.
				if (!TextUtils.isEmpty(coConsAddress)){

					holder.ll_drawback_five.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics_five.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_five.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_five.setVisibility(View.GONE);
					}
					
				}else {

					holder.ll_drawback.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics.setVisibility(View.GONE);
					}
				}

			} else if (Copstatus.equals("5")){

				// Sub-status 5 makes the same address-based choice as sub-status 4.
				if (!TextUtils.isEmpty(coConsAddress)){

					holder.ll_drawback_five.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics_five.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_five.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_five.setVisibility(View.GONE);
					}

				}else {

					holder.ll_drawback.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics.setVisibility(View.GONE);
					}
				}

			}else if (Copstatus.equals("6")){

				// Sub-status 6 shows ll_drawback_six with its contact-service and cancel-refund
				// buttons hidden; return-logistics follows the consignee address and
				// view-logistics follows the express number.
				holder.ll_drawback_six.setVisibility(View.VISIBLE);

				holder.btn_drawback_contactService.setVisibility(View.GONE);
				holder.btn_drawback_cancellRefund_six.setVisibility(View.GONE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coConsAddress)){

					holder.btn_drawback_returnLogistics_six.setVisibility(View.VISIBLE);

				}else {

					holder.btn_drawback_returnLogistics_six.setVisibility(View.GONE);
				}


				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_six.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_six.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("8")) {

				// Sub-status 8 sets exactly the same visibility as sub-status 6.
				holder.ll_drawback_six.setVisibility(View.VISIBLE);
				holder.btn_drawback_contactService.setVisibility(View.GONE);
				holder.btn_drawback_cancellRefund_six.setVisibility(View.GONE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coConsAddress)){
					holder.btn_drawback_returnLogistics_six.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_returnLogistics_six.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_six.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_six.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("9")) {

				// Sub-status 9 repeats the address-based choice of sub-statuses 4 and 5.
				if (!TextUtils.isEmpty(coConsAddress)){

					holder.ll_drawback_five.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics_five.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_five.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_five.setVisibility(View.GONE);
					}

				}else {

					holder.ll_drawback.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics.setVisibility(View.GONE);
					}
				}
			}

		}else if (type.equals("6")){

			// Status 6 repeats the sub-status mapping used for status 5.
			if (Copstatus.equals("1")){

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.VISIBLE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);
				holder.ll_drawback_six.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_two.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_two.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("2")){

				holder.ll_drawback_there.setVisibility(View.VISIBLE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);
				holder.ll_drawback_six.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_there.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_there.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("3")){

					// Here the address check sits inside a single branch and only toggles
					// btn_drawback_returnLogistics, but the resulting visibility is the same as
					// for status 5 with sub-status 3.
					holder.ll_drawback_four.setVisibility(View.VISIBLE);

					holder.btn_drawback_cancellRefund_four.setVisibility(View.GONE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coConsAddress)){
						holder.btn_drawback_returnLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_returnLogistics.setVisibility(View.GONE);
					}

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_four.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_four.setVisibility(View.GONE);
					}

			}else if (Copstatus.equals("4")){

				// Same address-based choice between ll_drawback_five and ll_drawback as status 5,
				// sub-status 4.
				if (!TextUtils.isEmpty(coConsAddress)){

					holder.ll_drawback_five.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics_five.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_five.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_five.setVisibility(View.GONE);
					}
					
				}else {

					holder.ll_drawback.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics.setVisibility(View.GONE);
					}
				}

			} else if (Copstatus.equals("5")){

				// Same choice as sub-status 4 above.
				if (!TextUtils.isEmpty(coConsAddress)){
					
					holder.ll_drawback_five.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics_five.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_five.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_five.setVisibility(View.GONE);
					}

				}else {

					holder.ll_drawback.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics.setVisibility(View.GONE);
					}
				}

			}else if (Copstatus.equals("6")){

				// Same visibility as status 5, sub-status 6.
				holder.ll_drawback_six.setVisibility(View.VISIBLE);

				holder.btn_drawback_contactService.setVisibility(View.GONE);
				holder.btn_drawback_cancellRefund_six.setVisibility(View.GONE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coConsAddress)){

					holder.btn_drawback_returnLogistics_six.setVisibility(View.VISIBLE);

				}else {

					holder.btn_drawback_returnLogistics_six.setVisibility(View.GONE);
				}


				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_six.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_six.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("8")) {

				// Same visibility as sub-status 6 above.
				holder.ll_drawback_six.setVisibility(View.VISIBLE);
				holder.btn_drawback_contactService.setVisibility(View.GONE);
				holder.btn_drawback_cancellRefund_six.setVisibility(View.GONE);

				holder.ll_obligation.setVisibility(View.GONE);
				holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
				holder.ll_unprocessedOrder.setVisibility(View.GONE);
				holder.ll_transaction.setVisibility(View.GONE);
				holder.ll_transaction_two.setVisibility(View.GONE);
				holder.ll_drawback.setVisibility(View.GONE);
				holder.ll_drawback_two.setVisibility(View.GONE);
				holder.ll_drawback_there.setVisibility(View.GONE);
				holder.ll_drawback_four.setVisibility(View.GONE);
				holder.ll_drawback_five.setVisibility(View.GONE);

				if (!TextUtils.isEmpty(coConsAddress)){
					holder.btn_drawback_returnLogistics_six.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_returnLogistics_six.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(coSendExpno)){
					holder.btn_drawback_viewLogistics_six.setVisibility(View.VISIBLE);
				}else {
					holder.btn_drawback_viewLogistics_six.setVisibility(View.GONE);
				}

			}else if (Copstatus.equals("9")) {

				// Same address-based choice as sub-statuses 4 and 5 above.
				if (!TextUtils.isEmpty(coConsAddress)){

					holder.ll_drawback_five.setVisibility(View.VISIBLE);
					holder.btn_drawback_returnLogistics_five.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics_five.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics_five.setVisibility(View.GONE);
					}

				}else {

					holder.ll_drawback.setVisibility(View.VISIBLE);

					holder.ll_obligation.setVisibility(View.GONE);
					holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
					holder.ll_unprocessedOrder.setVisibility(View.GONE);
					holder.ll_transaction.setVisibility(View.GONE);
					holder.ll_transaction_two.setVisibility(View.GONE);
					holder.ll_drawback_two.setVisibility(View.GONE);
					holder.ll_drawback_there.setVisibility(View.GONE);
					holder.ll_drawback_four.setVisibility(View.GONE);
					holder.ll_drawback_five.setVisibility(View.GONE);
					holder.ll_drawback_six.setVisibility(View.GONE);

					if (!TextUtils.isEmpty(coSendExpno)){
						holder.btn_drawback_viewLogistics.setVisibility(View.VISIBLE);
					}else {
						holder.btn_drawback_viewLogistics.setVisibility(View.GONE);
					}

				}
			}

		}else if (type.equals("7")){

			// Status 7 hides all eleven panels, so the row shows only the header, image, goods
			// name and prices.
			holder.ll_Tobeshipped_applyRefund.setVisibility(View.GONE);
			holder.ll_obligation.setVisibility(View.GONE);
			holder.ll_unprocessedOrder.setVisibility(View.GONE);
			holder.ll_transaction.setVisibility(View.GONE);
			holder.ll_transaction_two.setVisibility(View.GONE);
			holder.ll_drawback.setVisibility(View.GONE);
			holder.ll_drawback_two.setVisibility(View.GONE);
			holder.ll_drawback_there.setVisibility(View.GONE);
			holder.ll_drawback_four.setVisibility(View.GONE);
			holder.ll_drawback_five.setVisibility(View.GONE);
			holder.ll_drawback_six.setVisibility(View.GONE);
		}

		// The image load runs only when the view's tag differs from this path; the tag is cleared
		// first, and ScoreUtils.loadIntoUseFitWidth receives the context, the path, a mipmap
		// resource and the target view.
		String path = sellerOrder.getGoods_image();
		if (!path.equals(holder.iv_Goods_image.getTag())) {
			holder.iv_Goods_image.setTag(null);
			ScoreUtils.loadIntoUseFitWidth(mContext,path,R.mipmap.yujiazai,holder.iv_Goods_image);
		}
		// Goods number and name are concatenated with no separator, so "A12" and "Tea" display as
		// "A12Tea".
		holder.tv_goods_name.setText(sellerOrder.getC_goods_no() + sellerOrder.getC_goods_name());
		// Both prices are shown as the order returns them, prefixed with the yuan sign; no number
		// formatting or rounding is applied here.
		holder.point_price.setText("￥" + sellerOrder.getCo_point_price());
		holder.total_price.setText("合计: ￥" + sellerOrder.getCo_total_price());

		// Every clickable view gets the current row position as its tag and the one shared
		// listener. The tag is reset on each bind because a recycled view would otherwise report
		// the position of the row it showed before.
		holder.ll_orderDetail.setTag(groupPosition);
		holder.ll_orderDetail.setOnClickListener(listener);

		holder.btn_obligation_payment.setTag(groupPosition);
		holder.btn_obligation_payment.setOnClickListener(listener);

		holder.btn_Tobeshipped_applyRefund.setTag(groupPosition);
		holder.btn_Tobeshipped_applyRefund.setOnClickListener(listener);

		holder.btn_unprocessedOrder_applyRefund.setTag(groupPosition);
		holder.btn_unprocessedOrder_applyRefund.setOnClickListener(listener);

		holder.btn_unprocessedOrder_viewLogistics.setTag(groupPosition);
		holder.btn_unprocessedOrder_viewLogistics.setOnClickListener(listener);

		holder.btn_unprocessedOrder_confirm.setTag(groupPosition);
		holder.btn_unprocessedOrder_confirm.setOnClickListener(listener);

		holder.btn_transaction_viewLogistics.setTag(groupPosition);
		holder.btn_transaction_viewLogistics.setOnClickListener(listener);

		holder.btn_transaction_ToBeEvaluated.setTag(groupPosition);
		holder.btn_transaction_ToBeEvaluated.setOnClickListener(listener);

		holder.btn_transaction_viewLogistics_two.setTag(groupPosition);
		holder.btn_transaction_viewLogistics_two.setOnClickListener(listener);

		holder.btn_transaction_viewBeEvaluated.setTag(groupPosition);
		holder.btn_transaction_viewBeEvaluated.setOnClickListener(listener);

		holder.btn_drawback_viewLogistics.setTag(groupPosition);
		holder.btn_drawback_viewLogistics.setOnClickListener(listener);

		holder.btn_drawback_viewProgress.setTag(groupPosition);
		holder.btn_drawback_viewProgress.setOnClickListener(listener);

		holder.btn_drawback_viewLogistics_two.setTag(groupPosition);
		holder.btn_drawback_viewLogistics_two.setOnClickListener(listener);

		holder.btn_drawback_cancellRefund.setTag(groupPosition);
		holder.btn_drawback_cancellRefund.setOnClickListener(listener);

		holder.btn_drawback_viewProgress_two.setTag(groupPosition);
		holder.btn_drawback_viewProgress_two.setOnClickListener(listener);

		holder.btn_drawback_viewLogistics_there.setTag(groupPosition);
		holder.btn_drawback_viewLogistics_there.setOnClickListener(listener);

		holder.btn_drawback_amendedPetition.setTag(groupPosition);
		holder.btn_drawback_amendedPetition.setOnClickListener(listener);

		holder.btn_drawback_cancellRefund_there.setTag(groupPosition);
		holder.btn_drawback_cancellRefund_there.setOnClickListener(listener);

		holder.btn_drawback_viewProgress_there.setTag(groupPosition);
		holder.btn_drawback_viewProgress_there.setOnClickListener(listener);

		holder.btn_drawback_viewLogistics_four.setTag(groupPosition);
		holder.btn_drawback_viewLogistics_four.setOnClickListener(listener);

		holder.btn_drawback_returnLogistics.setTag(groupPosition);
		holder.btn_drawback_returnLogistics.setOnClickListener(listener);

		holder.btn_drawback_cancellRefund_four.setTag(groupPosition);
		holder.btn_drawback_cancellRefund_four.setOnClickListener(listener);

		holder.btn_drawback_viewProgress_four.setTag(groupPosition);
		holder.btn_drawback_viewProgress_four.setOnClickListener(listener);

		holder.btn_drawback_viewLogistics_five.setTag(groupPosition);
		holder.btn_drawback_viewLogistics_five.setOnClickListener(listener);

		holder.btn_drawback_returnLogistics_five.setTag(groupPosition);
		holder.btn_drawback_returnLogistics_five.setOnClickListener(listener);

		holder.btn_drawback_viewProgress_five.setTag(groupPosition);
		holder.btn_drawback_viewProgress_five.setOnClickListener(listener);

		holder.btn_drawback_contactService.setTag(groupPosition);
		holder.btn_drawback_contactService.setOnClickListener(listener);

		holder.btn_drawback_viewLogistics_six.setTag(groupPosition);
		holder.btn_drawback_viewLogistics_six.setOnClickListener(listener);

		holder.btn_drawback_returnLogistics_six.setTag(groupPosition);
		holder.btn_drawback_returnLogistics_six.setOnClickListener(listener);

		holder.btn_drawback_viewProgress_six.setTag(groupPosition);
		holder.btn_drawback_viewProgress_six.setOnClickListener(listener);

		holder.btn_drawback_cancellRefund_six.setTag(groupPosition);
		holder.btn_drawback_cancellRefund_six.setOnClickListener(listener);

		// This replaces the image view's tag with the row position as an Integer, which the click
		// handler casts back to open the preview dialog.
		holder.iv_Goods_image.setTag(groupPosition);
		holder.iv_Goods_image.setOnClickListener(listener);

		return view;
	}

	/**
	 * One listener serves every row. It dispatches on the clicked view's id, unboxes the row
	 * position from that view's tag and then starts a screen with the order id as the "id" extra,
	 * opens a confirmation dialog, or delegates to a helper method. Ids without a case fall
	 * through the switch and do nothing.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_Goods_image://查看图片
					// The tag was set in getView; the cast unboxes the Integer and would throw if
					// a view reached here without one.
					int positionG = (int) v.getTag();
					checkGoodImage(positionG);
					break;

				case R.id.ll_orderDetail://进入订单详情

					int positionH = (int) v.getTag();
					String idH = mListGoods.get(positionH).getId();
					// Order details also receive an "intent" extra of 1 next to the order id.
					intent = new Intent(mContext, OrderDetailsActivity.class);
					intent.putExtra("id",idH);
					intent.putExtra("intent", 1);
					mContext.startActivity(intent);

					break;

				case R.id.btn_obligation_payment://待付款-付款
					int position = (int) v.getTag();
					String id = mListGoods.get(position).getId();
					// Payment opens FirmOrderActivity for the order id only; no amount is passed
					// from the row.
					intent = new Intent(mContext, FirmOrderActivity.class);
					intent.putExtra("id",id);
					mContext.startActivity(intent);

					break;

				case R.id.btn_Tobeshipped_applyRefund://待发货-申请退款
					int positionZ = (int) v.getTag();
					String idZ = mListGoods.get(positionZ).getId();
					// The refund request before shipment and the one from ll_unprocessedOrder both
					// open AppDrawbackActivity with only the order id.
					intent = new Intent(mContext, AppDrawbackActivity.class);
					intent.putExtra("id",idZ);
					mContext.startActivity(intent);

					break;

				case R.id.btn_unprocessedOrder_applyRefund://申请退款
					int positionS = (int) v.getTag();
					String idS = mListGoods.get(positionS).getId();
					intent = new Intent(mContext, AppDrawbackActivity.class);
					intent.putExtra("id",idS);
					mContext.startActivity(intent);

					break;

				case R.id.btn_unprocessedOrder_viewLogistics://查看物流
					int positionU = (int) v.getTag();
					// View-logistics buttons from every panel end in deliveryLogistics with the
					// row position.
					deliveryLogistics(positionU);
					break;

				case R.id.btn_unprocessedOrder_confirm://确认收货
					int positionD = (int) v.getTag();
					// Confirming receipt goes through a dialog of type 3, so confirmReceipt is
					// only posted after the user presses the confirm button.
					showBusinessName("确定订单无误", positionD,3);
					break;

				case R.id.btn_transaction_viewLogistics://查看物流
					int positionC = (int) v.getTag();
					deliveryLogistics(positionC);
					break;

				case R.id.btn_transaction_ToBeEvaluated://发表评价
					int positionG6 = (int) v.getTag();
					String idG6 = mListGoods.get(positionG6).getId();
					// Publishing an evaluation needs the goods id as well, taken from co_gid of
					// the same order.
					String goods_idG6 = mListGoods.get(positionG6).getCo_gid();
					intent = new Intent(mContext, PublicationEvaluationActivity.class);
					intent.putExtra("id",idG6);
					intent.putExtra("goods_id",goods_idG6);
					mContext.startActivity(intent);

					break;

				case R.id.btn_transaction_viewLogistics_two://查看物流
					int positionA = (int) v.getTag();
					deliveryLogistics(positionA);
					break;
				case R.id.btn_transaction_viewBeEvaluated://查看评价
					int positionZ6 = (int) v.getTag();
					String id6 = mListGoods.get(positionZ6).getId();
					// Viewing an evaluation needs only the order id.
					intent = new Intent(mContext, ViewEvaluationActivity.class);
					intent.putExtra("id",id6);
					mContext.startActivity(intent);
					break;


				case R.id.btn_drawback_viewLogistics://查看物流
					int positionW = (int) v.getTag();
					deliveryLogistics(positionW);
					break;

				case R.id.btn_drawback_viewProgress://处理进度
					int positionM = (int) v.getTag();
					// Every view-progress button in each refund panel funnels into
					// viewRefundScheduleActivity.
					viewRefundScheduleActivity(positionM);
					break;

				case R.id.btn_drawback_viewLogistics_two://查看物流
					int positionR = (int) v.getTag();
					deliveryLogistics(positionR);
					break;

				case R.id.btn_drawback_cancellRefund: //取消退款

					int positionV = (int) v.getTag();

					// Every cancel-refund button uses dialog type 2, which posts orderRefund only
					// on confirmation.
					showBusinessName("确定要取消退款？", positionV,2);

					break;

				case R.id.btn_drawback_viewProgress_two://处理进度
					int positionO = (int) v.getTag();
					viewRefundScheduleActivity(positionO);
					break;

				case R.id.btn_drawback_viewLogistics_there://查看物流
					int positionF = (int) v.getTag();
					deliveryLogistics(positionF);
					break;

				case R.id.btn_drawback_amendedPetition: //重新申请退款
					int positiontx = (int) v.getTag();
					String idtx = mListGoods.get(positiontx).getId();
					// Re-applying for a refund opens the same AppDrawbackActivity as the first
					// request, with only the order id.
					intent = new Intent(mContext, AppDrawbackActivity.class);
					intent.putExtra("id",idtx);

					mContext.startActivity(intent);

					break;

				case R.id.btn_drawback_cancellRefund_there: //取消退款
					int positionB = (int) v.getTag();
					showBusinessName("确定要取消退款？", positionB,2);

					break;

				case R.id.btn_drawback_viewProgress_there://处理进度
					int positionN = (int) v.getTag();
					viewRefundScheduleActivity(positionN);
					break;

				case R.id.btn_drawback_viewLogistics_four://查看物流
					int positionJ = (int) v.getTag();
					deliveryLogistics(positionJ);
					break;

				case R.id.btn_drawback_returnLogistics: //退货物流

					int positionY = (int) v.getTag();
					// Return-logistics buttons hand over to returnLogistics, which picks the
					// screen from the return express number.
					returnLogistics(positionY);

					break;

				case R.id.btn_drawback_cancellRefund_four: //取消退款

					int positionP = (int) v.getTag();
					showBusinessName("确定要取消退款？", positionP,2);

					break;

				case R.id.btn_drawback_viewProgress_four://处理进度
					int positioneY = (int) v.getTag();
					viewRefundScheduleActivity(positioneY);
					break;

				case R.id.btn_drawback_viewLogistics_five://查看物流
					int positionp = (int) v.getTag();
					deliveryLogistics(positionp);
					break;

				case R.id.btn_drawback_returnLogistics_five: //退货物流

					int positionnm = (int) v.getTag();
					returnLogistics(positionnm);

					break;

				case R.id.btn_drawback_viewProgress_five://处理进度
					int positionw = (int) v.getTag();

					viewRefundScheduleActivity(positionw);

					break;

				case R.id.btn_drawback_contactService://联系客服
					// Contact service ignores the row position and passes the context with three
					// nulls to MainActivity.consultService.
					MainActivity.consultService(mContext,null,null,null);

					break;

				case R.id.btn_drawback_viewLogistics_six://查看物流
					int positionnx = (int) v.getTag();
					deliveryLogistics(positionnx);
					break;

				case R.id.btn_drawback_returnLogistics_six: //退货物流

					int positionze = (int) v.getTag();
					returnLogistics(positionze);

					break;

				case R.id.btn_drawback_cancellRefund_six: //取消退款

					int positionzs = (int) v.getTag();
					showBusinessName("确定要取消退款？", positionzs,2);

					break;

				case R.id.btn_drawback_viewProgress_six://处理进度
					int positionzu = (int) v.getTag();

					viewRefundScheduleActivity(positionzu);

					break;

			}
		}
	};

	/**
	 * Called by a CountdownView when it reaches zero; only status-1 rows register the adapter as
	 * its listener. It reloads the all-orders and unpaid-order lists through cancelRenovate so
	 * they are fetched again after the countdown ends.
	 */
	@Override
	public void onEnd(CountdownView cv) {
		cancelRenovate();
	}

	//=================================================内部类=====================================================================

	public class ViewHolder {//显示数据
		public ImageView iv_trash;
		public LinearLayout ll_orderDetail;//点击查看订单详情
		/**
		 * The eleven per-status button panels; every status branch in getView that sets them shows
		 * one and hides the other ten, except status 7, which hides all eleven.
		 */
		public LinearLayout ll_obligation,ll_Tobeshipped_applyRefund,ll_unprocessedOrder,ll_transaction,ll_transaction_two
		,ll_drawback,ll_drawback_two,ll_drawback_there,ll_drawback_four,ll_drawback_five,ll_drawback_six;

		ImageView ivIcon3;
		public ImageView shoppIv;
		LinearLayout goStore;

		TextView add_time;//添加时间
		TextView order_status;//状态
		public ImageView iv_Goods_image;//商品图像
		TextView tv_goods_name;//商品名称
		/**
		 * Countdown for unpaid orders; it is stopped on every bind and started again only for
		 * status 1.
		 */
		CountdownView shenyuTime;

		TextView point_price;//价格
		TextView total_price;//合计

		/**
		 * Buttons inside ll_obligation, ll_Tobeshipped_applyRefund and ll_unprocessedOrder;
		 * getView tags each with the row position and attaches the shared listener.
		 */
		Button btn_obligation_payment,btn_Tobeshipped_applyRefund,btn_unprocessedOrder_applyRefund,btn_unprocessedOrder_viewLogistics,btn_unprocessedOrder_confirm;
		/**
		 * Buttons of the two status-4 panels and of the first refund panels, each tagged and wired
		 * the same way in getView.
		 */
		Button btn_transaction_viewLogistics,btn_transaction_ToBeEvaluated,btn_transaction_viewLogistics_two,btn_transaction_viewBeEvaluated,
		btn_drawback_viewLogistics,btn_drawback_viewProgress,btn_drawback_viewLogistics_two,btn_drawback_cancellRefund,btn_drawback_viewProgress_two,btn_drawback_viewLogistics_there;
		Button btn_drawback_amendedPetition,btn_drawback_cancellRefund_there,btn_drawback_viewProgress_there;
		Button btn_drawback_viewLogistics_four,btn_drawback_returnLogistics,btn_drawback_cancellRefund_four,btn_drawback_viewProgress_four;
		Button btn_drawback_viewLogistics_five,btn_drawback_returnLogistics_five,btn_drawback_viewProgress_five;
		Button btn_drawback_contactService,btn_drawback_viewLogistics_six,btn_drawback_returnLogistics_six,btn_drawback_cancellRefund_six,btn_drawback_viewProgress_six;
	}

	/**
	 * Shows the goods image of a row in a plain Dialog built on every tap. The layout is inflated
	 * without a parent, the window background is made transparent so only the layout's own shape
	 * is drawn, the picture is loaded through ScoreUtils.loadCircularPicture when a path exists,
	 * and the close icon dismisses the dialog.
	 */
	private void checkGoodImage(final int groupPosition) {
		final LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_checkgoodimage,null);
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(view);
		//去除Dialog黑色边框
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		CustomRoundAngleImageView iv_Goods_image = (CustomRoundAngleImageView) view.findViewById(R.id.iv_goodImage);
		//图片
		String avatar = mListGoods.get(groupPosition).getGoods_image();

		// With an empty path nothing is loaded and the image view keeps whatever its layout
		// defines.
		if (!TextUtils.isEmpty(avatar)) {
			ScoreUtils.loadCircularPicture(mContext,avatar,R.drawable.icon_head_px_defau,iv_Goods_image);
		}

		ImageView exit = (ImageView) view.findViewById(R.id.iv_exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	//退款进度
	private void viewRefundScheduleActivity(int position){

		// Opens the refund progress screen for the order at this position; only the order id is
		// passed.
		String id4 = mListGoods.get(position).getId();
		intent = new Intent(mContext, RefundScheduleActivity.class);
		intent.putExtra("id",id4);
		mContext.startActivity(intent);
	}

	//查看物流
	private void deliveryLogistics(int position){

		// Opens the delivery logistics screen for the order id; every view-logistics button uses
		// this regardless of which panel holds it.
		String id4 = mListGoods.get(position).getId();
		intent = new Intent(mContext, DeliveryLogisticsActivity.class);
		intent.putExtra("id",id4);
		mContext.startActivity(intent);
	}

	//退货物流：已有退货单号时查看，否则填写
	private void returnLogistics(int position){

		String id4 = mListGoods.get(position).getId();
		// The choice depends on cas_return_expno, while the button itself is shown by the
		// consignee address. Both screens get the order id; only ModifyRlogisticsActivity also
		// gets a "type" extra of 1.
		String returnExpno = mListGoods.get(position).getCas_return_expno();
		if (!TextUtils.isEmpty(returnExpno)){
			intent = new Intent(mContext, ReturnLogisticsActivity.class);
			intent.putExtra("id",id4);
			mContext.startActivity(intent);
		}else {
			intent = new Intent(mContext, ModifyRlogisticsActivity.class);
			intent.putExtra("id",id4);
			intent.putExtra("type",1);
			mContext.startActivity(intent);
		}

	}

	//拒绝
	private void refuseApplying(int position){


	}

	//联系客服
	private void contactService(int position){


	}

	/**
	 * 确认对话框：1 拨打电话，2 取消退款，3 确认收货
	 */
	private void showBusinessName(String content, final int position,final int type) {

		// The hint layout is inflated with no parent because it becomes the whole content of the
		// dialog window below.
		LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.dialog_hint, null);

		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		// Not cancelable, so back presses and outside touches do nothing; only the two text
		// buttons close it.
		dialog.setCancelable(false);
		// show() comes before setContentView on the window because AlertDialog builds its own
		// content when first shown and would replace a layout set earlier.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window interact with the soft keyboard.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		TextView hint = (TextView) layout.findViewById(R.id.tv_hint);
		hint.setText(content);

		// tv_clean is the dismiss button and tv_sure the confirm button; only type 2 relabels the
		// dismiss button.
		TextView tvBinding = (TextView) layout.findViewById(R.id.tv_clean);
		TextView sure = (TextView) layout.findViewById(R.id.tv_sure);

        // Each type only relabels the confirm button here; the action itself is chosen again
        // inside the confirm click handler by the same type value.
        if (type == 1) {
			sure.setText("呼叫");
		}

        if (type == 2) {
			sure.setText("确定");
			tvBinding.setText("再想想");
		}

        if (type == 3) {
			sure.setText("确定");

		}

		tvBinding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed before the action runs, so nothing stays open while a
				// request is in flight; the order id is read from mListGoods at the moment of
				// confirmation.
				dialog.dismiss();
                if (type == 1) {

					// For type 1 the dialog text itself is used as the phone number.
					intentToCall(content);

				}
                if (type == 2) {

					// Type 2 sends the refund cancellation for the order at the captured position.
					String idCD = mListGoods.get(position).getId();

					orderRefund(idCD, position);

				}

                if (type == 3) {

					String idUD = mListGoods.get(position).getId();

					confirmReceipt(idUD,position);
				}
			}
		});
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to the
	 * user, so no call permission is needed. The number is appended to "tel:" unchanged.
	 */
	public void intentToCall(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		mContext.startActivity(intent);
	}

	/**
	 * Posts a refund-status change with status "7" for the given order to /api/order/orderRefund.
	 * The request is authenticated by the user token plus a time-based signature, and the JSON
	 * reply's status field decides whether the message is shown as success and the rejected-orders
	 * list reloaded.
	 */
	private void orderRefund(final String id, final int position) {

		String patten = "yyyy-MM-dd HH:mm:ss:SSS";
		SimpleDateFormat format = new SimpleDateFormat(patten);
		String dateFormatStr = format.format(new Date());

		// The current time, formatted with milliseconds, is passed through
		// ScoreUtils.getStringToMsecDate to derive api_time, the value that is both sent and
		// signed.
		String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
		// api_sign is MD5 applied twice to api_time followed by the fixed secret string; the
		// receiving side must repeat the same concatenation order and the same two rounds for the
		// signature to match.
		String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));
		// A new TCConstants instance is created just to read its URL field, which is the base that
		// the endpoint path is appended to.
		RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderRefund");
		params.addBodyParameter("token", token);
		params.addBodyParameter("id", id);
		params.addBodyParameter("status", "7");
		params.addBodyParameter("api_time", api_time);
		params.addBodyParameter("api_sign", api_sign);
		params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Log.e("refund", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					int errCode = jsonObject.getInt("status");
					// Status 200 is success: the server message is shown and, if TCUserInfoMgr
					// holds a RejectedFragment, it reloads with the arguments (token, 5, "", 1,
					// true).
					if (errCode == 200) {
						try {
							String msg = jsonObject.getString("msg");
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

							RejectedFragment rejectedFragment = TCUserInfoMgr.getInstance().getRejectedFragment();
							if (rejectedFragment != null) {
								rejectedFragment.onOrderGet(token, 5, "", 1, true);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						String msg = jsonObject.getString("msg");
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						// Any non-200 status shows the server message; 403 additionally opens
						// ScoreUtils.exitDialog.
						if (errCode == 403) {
							ScoreUtils.exitDialog(mContext);
						}
					}

				} catch (JSONException e) {
					// A reply that is not JSON or lacks status or msg ends here with only a stack
					// trace, so the user sees no message.
					e.printStackTrace();
				}
			}

			// Network failure, cancellation and completion produce no feedback for a refund
			// cancellation.
			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}


	/**
	 * Posts a receipt confirmation for an order to /api/order/confirm_receipt, signed the same way
	 * as orderRefund but without a status field. On status 200 it shows the message and opens
	 * TransactionDetailsActivity; other statuses show the message, and 403 also opens the exit
	 * dialog.
	 */
	private void confirmReceipt(final String id, final int position) {

		Log.e("id", "" + id);
		String patten = "yyyy-MM-dd HH:mm:ss:SSS";
		SimpleDateFormat format = new SimpleDateFormat(patten);
		String dateFormatStr = format.format(new Date());
		String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
		String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));
		RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/confirm_receipt");
		params.addBodyParameter("token", token);
		params.addBodyParameter("id", id);
		params.addBodyParameter("api_time", api_time);
		params.addBodyParameter("api_sign", api_sign);
		params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				Log.e("confirmReceipt", s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					int errCode = jsonObject.getInt("status");
					if (errCode == 200) {
						String message = jsonObject.getString("msg");
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						// position is read when the reply arrives, so the list must still hold
						// this order at that index; the goods id comes from gid here, not from
						// co_gid as used for evaluations.
						String goods_id = mListGoods.get(position).getGid();

						Intent intent = new Intent(mContext, TransactionDetailsActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("goods_id", goods_id);
						mContext.startActivity(intent);
					} else {
						String message = jsonObject.getString("msg");
						Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
						if (errCode == 403) {
							ScoreUtils.exitDialog(mContext);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				// Only a transport-level failure reaches this fixed message, shown with the xUtils
				// application context.
				Toast.makeText(x.app(), "确认收货失败", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}


	/**
	 * Reloads the all-orders list with status 0 and the unpaid list with status 1, each only if
	 * TCUserInfoMgr currently holds that fragment. Both calls pass the adapter's token, an empty
	 * string, 1 and true, so a missing fragment is simply skipped.
	 */
	private void cancelRenovate () {

		AllOrderFragment allOrderFragment = TCUserInfoMgr.getInstance().getAllOrderFragment();
		if (allOrderFragment != null) {
			allOrderFragment.onOrderGet(token, 0, "", 1, true);
		}

		ObligationFragment obligationFragment = TCUserInfoMgr.getInstance().getObligationFragment();
		if (obligationFragment != null) {
			obligationFragment.onOrderGet(token, 1, "", 1, true);
		}

	}

}
