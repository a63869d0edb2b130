/*
 * Menu fragments build their item list and redraw the shown page.
 */
package com.velnotra.megumi.app.ui;

interface ItemMenuInterface {

	void setItemList();

	void updateItemView();
}
