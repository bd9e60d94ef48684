/*
 * Binds a list of ClingDevice entries to device_item rows, showing each device's friendly name and
 * a select mark on the one row whose adapter position equals selectedPosition. Row taps go to a
 * registered listener with the row's current position and device. The adapter never changes
 * selectedPosition itself, so the caller must call setSelectedPosition and refresh the list for
 * the mark to move.
 */
package com.xs.video.taiju.tv.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xs.video.taiju.tv.R;

import java.util.List;

import unnamed.ClingDevice;

public class DeviceAdapter extends BaseQuickAdapter<ClingDevice, BaseViewHolder> {


    /**
     * -1 matches no adapter position, so no row shows the select mark until a position is set.
     */
    private int selectedPosition=-1;
    public DeviceAdapter(@Nullable List<ClingDevice> data) {
        super(R.layout.device_item, data);


    }

    public OnDeviceSelectClickListener onDeviceSelectClickListener;

    public void setOnDeviceSelectClickListener(OnDeviceSelectClickListener onDeviceSelectClickListener) {
        this.onDeviceSelectClickListener = onDeviceSelectClickListener;
    }

    /**
     * Only stores the index; visible rows keep their old mark until they are bound again, so
     * callers should notify the adapter afterwards.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClingDevice clingDevice) {
        holder.setText(R.id.tv_device_name,clingDevice.getDevice().getDetails().getFriendlyName());
        if (selectedPosition==holder.getAdapterPosition()){
            holder.setVisible(R.id.iv_device_select,true);
        }else{
            holder.setVisible(R.id.iv_device_select,false);
        }
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // items above the row are inserted or removed.
        holder.getView(R.id.ll_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps are silently ignored.
                if (onDeviceSelectClickListener!=null)onDeviceSelectClickListener.onDeviceSelected(holder.getAdapterPosition(),clingDevice);
            }
        });
    }


    public interface OnDeviceSelectClickListener {
        void onDeviceSelected(int selectedPosition, ClingDevice device);
    }
}
