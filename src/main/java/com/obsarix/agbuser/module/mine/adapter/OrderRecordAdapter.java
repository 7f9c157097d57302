/*
 * Shows a list of orders as rows built from mine_cost_record_item, reusing recycled row views
 * through a ViewHolder kept in each view's tag. For each row, the order's state picks a Chinese
 * status label and whether the refund button is shown. The order's type picks an icon, and the
 * create date is formatted as yyyy-MM-dd. Taps on the refund button are passed to an optional
 * RefundCallback along with that row's order.
 */
package com.obsarix.agbuser.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.payment.Order;
import com.obsarix.agbuser.business.model.payment.OrderGood;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderRecordAdapter extends BaseAdapter {
	
	/**
	 * Receives the order whose refund button was tapped. The adapter only forwards the click and
	 * does not change the order.
	 */
	public interface RefundCallback{
		public void refund(Order record);
	}
	
    private final LayoutInflater inflater;
    private Context context;
    /**
     * Rows are read from this list by position, so it must be non-null. The constructor and
     * setRecords store the caller's reference instead of building a new list.
     */
    private List<Order> records = new ArrayList<Order>();
    private RefundCallback callBack;
    
    /**
     * Unlike setRecords, this does not notify observers, so it suits setting the first list before
     * the adapter is attached.
     */
    public OrderRecordAdapter(Context context,List records) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.records = records;
    }
    
    public void setCallBack(RefundCallback callBack) {
		this.callBack = callBack;
	}
    
    public List<Order> getRecords() {
		return records;
	}
    
    public void setRecords(List<Order> records) {
		this.records = records;
		notifyDataSetChanged();
	}

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row and its cached ViewHolder when one is given, so findViewById runs
        // only once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mine_cost_record_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the first good names the row, so every order passed in must have at least one good.
        final Order order = records.get(position);
        // 订单编号
        holder.orderNum.setText(order.getId());
        // 商品名称
        holder.name.setText(((OrderGood) order.getGoods().get(0)).getName());
        // 总金额
        holder.totalMoney.setText("￥" + order.getTotalMoney());
        // 状态文字
        String title = "";
        // The refund button is shown only for PAID and REFUND and is hidden for the other listed
        // states. A state not listed here leaves the title empty.
        switch (order.getState()) {
			case NON_PAYMENT:
				title = "未支付";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case PAYMENTING:
				title = "支付中";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case PAID:
				title = "已支付";
				holder.refundButton.setVisibility(View.VISIBLE);
				break;
			case REFUND:
				title = "申请退款";
				holder.refundButton.setVisibility(View.VISIBLE);
				break;
			case REFUNDING:
				title = "退款中";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case REFUNDED:
				title = "退款成功";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case REFUND_FAILURE:
				title = "退款失败";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case REFUND_CANCEL:
				title = "系统取消退款";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case USER_CANCEL:
				title = "用户取消退款";
				holder.refundButton.setVisibility(View.GONE);
				break;
			case DELETE:
				title = "已删除订单";
				holder.refundButton.setVisibility(View.GONE);
				break;
			default:
				break;
		}
        holder.state.setText(title);
        // 申请退款按钮
        holder.refundButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is set again on every bind, so in a recycled row it captures this
				// row's order rather than the one the view showed before. With no callback set,
				// the tap does nothing.
				if (callBack != null)
					callBack.refund(order);
			}
		});
        // 类型
        switch (order.getType()) {
			// UNKNOWN shows no icon. Any type not listed here falls back to the picture icon.
			case UNKNOWN:
				holder.typeIcon.setImageDrawable(null);
				break;
			case PACKAGE:
				holder.typeIcon.setImageResource(R.drawable.order_type_package);
				break;
			case BLOOD:
				holder.typeIcon.setImageResource(R.drawable.order_type_blood);
				break;
			case IMAGE:
				holder.typeIcon.setImageResource(R.drawable.order_type_picture);
				break;
			case APPOINTMENT:
				holder.typeIcon.setImageResource(R.drawable.order_type_appointment);
				break;
			default:
				holder.typeIcon.setImageResource(R.drawable.order_type_picture);
				break;
		}
        // 时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // Locale.ENGLISH keeps the digits in ASCII whatever the device locale, giving a four-digit
        // year and a two-digit month and day.
        String time = format.format(order.getCreateDate());
        holder.date.setText(time);
        return convertView;
    }

    /**
     * Caches the seven child views of one row. It is built once per inflated view and kept in that
     * view's tag.
     */
    class ViewHolder {
        // 订单编号
    	public TextView orderNum;
        // 名称
        public TextView name;
        // 日期
        public TextView date;
        // 总金额
        public TextView totalMoney;
        // 状态
        public TextView state;
        // 类型
        public ImageView typeIcon;
        // 申请退款
        public Button refundButton;

        public ViewHolder(View view) {
        	orderNum = (TextView) view.findViewById(R.id.tvOrderNum);
            name = (TextView) view.findViewById(R.id.tvName);
            date = (TextView) view.findViewById(R.id.tvDate);
            totalMoney = (TextView) view.findViewById(R.id.tvTotalMoney);
            state = (TextView) view.findViewById(R.id.tvState);
            typeIcon = (ImageView) view.findViewById(R.id.ivType);
            refundButton = (Button) view.findViewById(R.id.btnRefund);
        }
    }
}
