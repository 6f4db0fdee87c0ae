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

        CheckAdress address = null;
        Bundle bundle = getIntent().getBundleExtra("address_id");
        if (bundle != null) {
            address = (CheckAdress) bundle.getSerializable("address");
        }
        if (address == null || address.getId() == null) {
            // Nothing to edit.
            finish();
            return;
        }
        addressId = address.getId();
        fill(address.getName(), address.getPhone(), address.getArea(), address.getXiangxiadress());
    }

    private void fill(String name, String mobile, String area, String address) {
        etName.setText(name);
        etMobile.setText(mobile);
        etArea.setText(area);
        etAddress.setText(address);
        etName.setSelection(etName.getText().length());
    }
}
