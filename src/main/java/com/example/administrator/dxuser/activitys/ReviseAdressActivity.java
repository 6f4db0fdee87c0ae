package com.example.administrator.dxuser.activitys;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;

import com.example.administrator.dxuser.beans.CheckAdress;

/**
 * Edits one delivery address. Started from a row's edit icon with the Bundle extra "address_id"
 * holding the CheckAdress under "address". Same form and layout as NewAddressActivity, filled
 * from that address and sent as /api/user/addAddress type 2 with its id.
 */
public class ReviseAdressActivity extends NewAddressActivity {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("修改收货地址");

        CheckAdress address = (CheckAdress) getIntent().getBundleExtra("address_id").getSerializable("address");
        addressId = address.getId();
        etName.setText(address.getName());
        etMobile.setText(address.getPhone());
        etArea.setText(address.getArea());
        etAddress.setText(address.getXiangxiadress());
    }
}
