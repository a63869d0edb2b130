package com.velnotra.megumi.widget;

import android.appwidget.AppWidgetProvider;

/**
 * ウィジェットの基底クラス
 * The large and small clock widgets share it.
 */
public class WidgetActivity extends AppWidgetProvider {
}
