/*
 * Binds a list of commission records to list rows, inflating the commission row layout and putting
 * a label before each field. Rows are recycled through a ViewHolder kept in each view's tag, so
 * the five TextView lookups happen once per inflated row rather than on every bind.
 */
package com.mobile.bonrix.fastepay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mobile.bonrix.fastepay.R;
import com.mobile.bonrix.fastepay.model.CommissionModel;

import java.util.List;

public class MyCommisionAdapter extends BaseAdapter {

    private List<CommissionModel> commissionList;
    private LayoutInflater inflater;

    public MyCommisionAdapter(Context context, List<CommissionModel> commissionList) {
        this.commissionList = commissionList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return commissionList.size();
    }

    @Override
    public Object getItem(int position) {
        return commissionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays with a record only while the list order
        // does not change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be reused, so one is inflated and its views are
        // cached in a holder set as the tag. Otherwise the tag holds a ViewHolder set by this same
        // branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mycommision_row, parent, false);
            holder = new ViewHolder();
            holder.txtservicename = (TextView) convertView.findViewById(R.id.txtservicename);
            holder.txtcommission = (TextView) convertView.findViewById(R.id.txtcommission);
            holder.txtsurcharge = (TextView) convertView.findViewById(R.id.txtsurcharge);
            holder.txtrechargetype = (TextView) convertView.findViewById(R.id.txtrechargetype);
            holder.txtcommissiontype = (TextView) convertView.findViewById(R.id.txtcommissiontype);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rewritten on each bind, because a recycled row still shows the previous
        // record's text.
        CommissionModel model = commissionList.get(position);
        holder.txtservicename.setText(model.getServiceName());
        holder.txtcommission.setText("Commission: " + model.getCommission());
        holder.txtsurcharge.setText("Surcharge: " + model.getSurCharge());
        holder.txtrechargetype.setText("Recharge Type: " + model.getRechargeType());
        holder.txtcommissiontype.setText("Commission Type: " + model.getCommissionType());
        return convertView;
    }

    static class ViewHolder {
        TextView txtservicename;
        TextView txtcommission;
        TextView txtsurcharge;
        TextView txtrechargetype;
        TextView txtcommissiontype;
    }
}
