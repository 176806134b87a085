/*
 * Binds a list of TradesBean trades to list rows that show time, price, amount and direction. Row
 * views are recycled through a ViewHolder stored as each view's tag. The list is held by
 * reference, so its owner changes it in place and calls notifyDataSetChanged to redraw. The price
 * and direction texts are colored by each trade's direction.
 */
package com.valnetix.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnetix.VCCHAIN.R;
import com.valnetix.VCCHAIN.kline.KChartsModule;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	private List<TradesBean> listRecord;
	private Context context;
	private LayoutInflater inflater;

	public RecordAdapter(Context context,List<TradesBean> listRecord) {
		this.context=context;
		inflater =LayoutInflater.from(context);
		this.listRecord =listRecord;
	}

	@Override
	public int getCount() {
		return listRecord.size();
	}

	@Override
	public Object getItem(int position) {

		return listRecord.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not stay with a trade when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHolder viewHolder;
		TradesBean tradesBean =listRecord.get(position);

		// A new row is inflated and its four TextViews are looked up once, then kept in the tag; a
		// recycled row gets them back from the tag instead.
		if(contentView == null){
			viewHolder = new ViewHolder();
			// With a null root the attach flag has no effect, and the inflated row itself is
			// returned without parent layout params.
			contentView = inflater.inflate(R.layout.listitem, null,true);
			viewHolder.time_list = contentView.findViewById(R.id.time_list);
			viewHolder.price_list = contentView.findViewById(R.id.pirce_list);
			viewHolder.num_list = contentView.findViewById(R.id.num_list);
			viewHolder.direction_list = contentView.findViewById(R.id.direction_list);
			contentView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) contentView.getTag();
		}
		String time = tradesBean.getTime();
		Double price = tradesBean.getPrice();
		Double num = tradesBean.getAmount();
		int direction = tradesBean.getDirection();

		viewHolder.time_list.setText(time);
		// String.valueOf on a Double gives Java's default form, so 0.5 shows as 0.5 but 0.0001
		// shows as 1.0E-4.
		viewHolder.price_list.setText(String.valueOf(price));
		// Direction 2 takes the sell color and the label at index 7; any other value takes the buy
		// color and the label at index 6. Both branches set every colored view, so a recycled row
		// never keeps the previous row's color.
		if(direction == 2){
			viewHolder.price_list.setTextColor(context.getResources().getColor(R.color.sellColor));
			viewHolder.direction_list.setText(KChartsModule.manyArray.getString(7));
			viewHolder.direction_list.setTextColor(context.getResources().getColor(R.color.sellColor));
		}else{
			viewHolder.price_list.setTextColor(context.getResources().getColor(R.color.buyColor));
			viewHolder.direction_list.setText(KChartsModule.manyArray.getString(6));
			viewHolder.direction_list.setTextColor(context.getResources().getColor(R.color.buyColor));
		}
		viewHolder.num_list.setText(String.valueOf(num));
		return contentView;
	}


	private class ViewHolder{
		private TextView time_list;
		private TextView price_list;
		private TextView num_list;
		private TextView direction_list;
	}
}
