/*
 * Declares show and hide callbacks, a guide hook, and methods that set or increment an obtain
 * count.
 */
package com.example.administrator.dxuser;

public interface FloatCallBack {

	void hide();
	void show();
	void setObtainNumber(int number);
	void guideUser(int keyFuncFlag);

	void addObtainNumer();
}
