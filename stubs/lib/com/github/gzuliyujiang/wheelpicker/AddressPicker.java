// Stand-in for AndroidPicker (gzuliyujiang) wheelpicker AddressPicker: a ModalDialog around a
// LinkageWheelLayout that loads the places from the app's assets when shown and gives back the
// province, city and county picked (county null in AddressMode.PROVINCE_CITY).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.dialog.ModalDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.impl.AddressProvider;
import com.github.gzuliyujiang.wheelpicker.utility.AddressJsonParser;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AddressPicker extends ModalDialog {
    /** The app's place list (the library's own bundled list is not served). */
    public static final String ASSET = "json_data/china_address.json";
    protected LinkageWheelLayout wheelLayout;
    private OnAddressPickedListener onAddressPickedListener;
    private int addressMode;

    public AddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBodyView() {
        wheelLayout = new LinkageWheelLayout(activity);
        return wheelLayout;
    }

    @Override
    public void initData() {
        wheelLayout.showLoading();
        new Thread(() -> {
            List<ProvinceEntity> data = new ArrayList<>();
            try (InputStream in = activity.getAssets().open(ASSET); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                data = new AddressJsonParser.Builder().provinceChildField("cityList").cityChildField("areaList").build()
                        .parseData(s.hasNext() ? s.next() : "[]");
            } catch (Exception e) {
                e.printStackTrace();
            }
            List<ProvinceEntity> list = data;
            activity.runOnUiThread(() -> {
                wheelLayout.setData(new AddressProvider(list, addressMode));
                wheelLayout.hideLoading();
            });
        }).start();
    }

    public void setAddressMode(int addressMode) {
        this.addressMode = addressMode;
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        onAddressPickedListener = listener;
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected void onOk() {
        if (onAddressPickedListener != null) {
            CountyEntity county = wheelLayout.getThirdWheelView().getVisibility() == View.VISIBLE ? wheelLayout.getThirdWheelView().getCurrentItem() : null;
            onAddressPickedListener.onAddressPicked(wheelLayout.getFirstWheelView().<ProvinceEntity>getCurrentItem(),
                    wheelLayout.getSecondWheelView().<CityEntity>getCurrentItem(), county);
        }
    }

    public final LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }
}
