/*
 * Hosts the costume and consumable item menus as fragments in one holder and pages through them as
 * one continuous page sequence. uiInitialize builds the menu list, adds up each menu's page count
 * into a total, maps the page passed in the launching intent to a menu index and a page inside
 * that menu, then shows that menu. The page buttons first try to turn the page inside the current
 * fragment. When that runs past either end, nextContent or prevContent picks the neighbouring menu
 * that has pages, wrapping around, and changeMenu swaps it into the holder. mShowContent and
 * mContent must stay in step, because updatePageView builds the "current/total" label from both.
 */
package com.velnotra.megumi.app.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenvito.lagclient.access.DataAccessManager;
import com.velnotra.megumi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * アイテムのUIクラス（衣装・消費アイテム 共通UI）
 */
public class ItemMenuActivity extends MenuBaseActivity
			  implements View.OnClickListener {

	/** Activity呼び出し時に渡すパラメータのキー 参照ページ */
	public static final String EXTRA_OPEN_SHOW_PAGE = "show_page";

	/** LogCat用タグ定数 */
	private static final String TAG = ItemMenuActivity.class.getSimpleName();
	/** ログ出力ON/OFFフラグ(true=ON) */
	private static boolean DEBUG_FLAG = false;
	/** LogCat出力 */
	private static void log(String func, String msg){
		if(DEBUG_FLAG){
			Log.e(TAG, " # " + func + " :  [ " + msg + " ]");
		}
	}

	/** ページ表示用TextView */
	private TextView mTxtPage = null;
	/** メニュー最大数 */
	private int mMaxContent = 1;
	/** 現在表示のメニュー */
	private int mShowContent = 0;
	/** 現在の総合ページ数 */
	private int mAllShowPage = 0;
	/** 表示する最大の総合ページ数 */
	private int mAllMaxPage = 0;

	/** アラーム用 */
	private boolean alarmCheckStop = false;

	/** 表示するメニューの一覧 */
	private List<ItemMenuBase> fragmentList = null;
	/** 現在表示しているFragment */
	private ItemMenuBase mContent = null;

	@IdRes
	private final int fragment_holder = R.id.fragment_item_contents_holder;

	/**
	 * コンストラクタ.
	 */
	public ItemMenuActivity(){
		super();
	}

	/**
	 * onCreate
	 * @param savedInstanceState 状態
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		LayoutInflater inflater = this.getLayoutInflater();
		// Inflated with no parent, so its size comes only from the layout params that
		// mainLayoutViewResize applies.
		View view = inflater.inflate(R.layout.activity_item_menu, null);

		// 設定画面のXMLサイズをAndroid端末スクリーンの画面サイズに合わせて再設定
		mainLayoutViewResize(view);

		mbSaveFlag = false;
		alarmCheckStop = false;

		// This must run after the layout has been added, since uiInitialize looks up text_page and
		// the page buttons by id.
		uiInitialize();

        // This is paired with the unregister in onDestroy.
        DataAccessManager.register(this);

	}

	/**
	 * UI初期化
	 */
	public void uiInitialize(){

	    // メニューリストの作成
		fragmentList = new ArrayList<ItemMenuBase>();
		// The order of this list fixes the overall page numbering: costume pages come first, then
		// consumable pages.
		fragmentList.add(CostumeMenuFragment.newInstance());
		fragmentList.add(ConsumeItemMenuFragment.newInstance());

		// This is used as the modulus when stepping between menus, so it must stay equal to the
		// list size.
		mMaxContent = fragmentList.size();

		// リスト内のメニューのリスト作成と最大ページの取得
		mAllMaxPage = 0;
		for(ItemMenuBase fragment : fragmentList) {
			// Each menu builds its list before getMaxPage is read, so the total reflects the
			// current items.
			fragment.setItemList();
			mAllMaxPage += fragment.getMaxPage();
		}

		// 表示ページを取得して、表示分のメニューを決定
		int arg_show_page = getIntent().getIntExtra(EXTRA_OPEN_SHOW_PAGE, ItemMenuBase.MIN_PAGE);
		// As a side effect this advances mShowContent to the menu that holds the page, so it must
		// run before fragmentList.get(mShowContent).
		int showPage = calcAllShowPageToContentShowPage(arg_show_page);

		// メニューの前回状態や初期化の状態の確認
		Fragment frame = getFragmentManager().findFragmentById(R.id.fragment_item_contents_holder);
		// A fragment is added when the holder is empty; one restored by the fragment manager
		// is replaced.
		mContent = fragmentList.get(mShowContent);
		// Only one step forward is taken here, unlike the skipping loop in nextContent.
		// mContent is replaced too, so the page set below goes to the new menu.
		if(mContent.getMaxPage() <= 0){
			// 表示対象のメニューのページが0の時は次へめくる
			mShowContent = (mShowContent + mMaxContent + 1) % mMaxContent;
			mContent = fragmentList.get(mShowContent);
		}
		log("onCreate",".setShowPage(show_page:"+showPage+")");
		mContent.setShowPage(showPage);
		if(frame == null) {
			getFragmentManager().beginTransaction( )
				.add(R.id.fragment_item_contents_holder, mContent, "")
				.commit();
		}
		else {
			changeMenu(mContent);
		}

		// xmlに設置したボタンの設置とOnClickリスナーの設定
		mTxtPage = (TextView)findViewById(R.id.text_page);
		updatePageView();
		setVisibleCostumeCaution(mContent);

		// 総合ページが1以下の時はページめくりも必要ない
		if(mAllMaxPage <= 1) {
			findViewById(R.id.btn_page_back).setVisibility(View.GONE);
			findViewById(R.id.btn_page_next).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.btn_page_back).setOnClickListener(this);
			findViewById(R.id.btn_page_next).setOnClickListener(this);
		}
	}

	/**
	 * 全ページ数から今表示しているメニューの初期表示ページを算出する
	 * @param showPage 総合ページ数
	 * @return	表示対象のメニューのページ数
	 */
	private int calcAllShowPageToContentShowPage(int showPage) {

		// ページ数の補正
		int resultPage;
		// The requested page is clamped to the range 1..total. For example, with 3 costume pages
		// and 2 consumable pages, a request of 4 stays 4; 4 > 3 leaves 1 and moves to menu 1; then
		// 1 <= 2 stops the loop, giving page 1 of the consumable menu. If the total is 0 the
		// result is 0, which setShowPage later raises to 1.
		resultPage = Math.min(Math.max(showPage, ItemMenuBase.MIN_PAGE), mAllMaxPage);

		// 指定したページに含まれるメニューを検索する
		// 検索する度に、指定ページ数から現在見ているメニュー内のページ数を減らす
		// こうすることで、指定ページが存在しないメニュー内のページの場合、
		// 存在しないメニューを跨る度に繰り返し減っていく
		for(ItemMenuBase content : fragmentList) {
			int currentMax = content.getMaxPage();
			if (resultPage > currentMax) {
				resultPage -= currentMax;
				mShowContent++;
			}
			else {
				break;
			}
		}
		// 最終的に、指定したページ数が、何個目のメニュー内のページ数、という情報になる

		return resultPage;
	}

	/**
	 * onResume
	 */
	@Override
	protected void onResume(){
		super.onResume();
	}

	/**
	 * onPause
	 */
	@Override
	protected void onPause(){
		super.onPause();
	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// A destroy that is not a finish, such as one for a configuration change, leaves this
		// instance registered.
		if(this.isFinishing()){
            DataAccessManager.unregister(this);
		}
	}

	/**
	 * OnClickView
	 * @param v View
	 */
	@Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_page_back:
            	// prevPage has already moved the fragment's page. On false it is one below the
            	// range, and the setShowPage below overwrites it.
            	if(mContent.prevPage()){
            		// Fragment内でのページ送り
            		mContent.updateItemView();
            	}
            	else{
            		// 前のメニューの最終ページへ
            		ItemMenuBase fragment = prevContent();
            		// Going back from a menu's first page lands on the last page of the previous
            		// menu. From the very first page this wraps to the end of the last menu.
            		fragment.setShowPage(fragment.getMaxPage());

            		// Fragment自体の入れ替え
                	changeMenu(fragment);

                	setVisibleCostumeCaution(fragment);
            	}
            	updatePageView();
                break;
            case R.id.btn_page_next:
            	if(mContent.nextPage()){
            		// Fragment内でのページ送り
            		mContent.updateItemView();
            	}
            	else{
            		// 次のメニューの先頭ページへ
            		ItemMenuBase fragment = nextContent();
            		fragment.setShowPage(ItemMenuBase.MIN_PAGE);

                	// Fragment自体の入れ替え
                	changeMenu(fragment);

					setVisibleCostumeCaution(fragment);
            	}
            	updatePageView();
                break;
            default:
                super.onClick(v);
                break;
        }
	}

	/**
	 * 次のメニューへ
	 */
	public ItemMenuBase nextContent(){
		// ページが0のメニューは飛ばす
		ItemMenuBase fragment;
		int count = 0;
		do{
			// Adding mMaxContent before the step keeps the value non-negative. For example, with 2
			// menus, index 1 becomes (1+2+1)%2 = 0.
			mShowContent = (mShowContent + mMaxContent + 1) % mMaxContent;
			fragment = fragmentList.get(mShowContent);
			count++;
			// すべてのメニュー数を検索したら、無限ループが起きないよう打ち切る
			// アイテムの有無に問わず、必ずページを表示する
		}while(count < fragmentList.size() && fragment.getMaxPage() <= 0);
		return fragment;
	}

	/**
	 * 前のメニューへ
	 */
	public ItemMenuBase prevContent(){
		// ページが0のメニューは飛ばす
		ItemMenuBase fragment;
		int count = 0;
		do{
			// With 2 menus, index 0 becomes (0+2-1)%2 = 1. Without the added mMaxContent the
			// remainder would be -1.
			mShowContent = (mShowContent + mMaxContent - 1) % mMaxContent;
			fragment = fragmentList.get(mShowContent);
			count++;
			// すべてのメニュー数を検索したら、無限ループが起きないよう打ち切る
			// アイテムの有無に問わず、必ずページを表示する
		}while(count < fragmentList.size() && fragment.getMaxPage() <= 0);
		return fragment;
	}

	/**
	 * Fragment自体を変更
	 */
	public void changeMenu(ItemMenuBase frag){

		mContent = frag;
		getFragmentManager().beginTransaction()
			.replace(fragment_holder, mContent,"")
			.commit();
	}

	/** 衣装メニューの場合のみ、衣装メニューの注意文を表示する	*/
	private void setVisibleCostumeCaution(ItemMenuBase frag) {
		TextView caution = (TextView)findViewById(R.id.text_costume_caution);
		// The caution text is hidden with INVISIBLE rather than GONE, so the layout keeps its
		// space and the rest of the screen does not shift between menus.
		if(frag instanceof CostumeMenuFragment) {
			caution.setVisibility(View.VISIBLE);
		}
		else {
			caution.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Activityから結果が返ってきた時に呼ばれる処理
	 * @param requestCode リクエストコード
	 * @param resultCode 結果コード
	 * @param data 結果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only to the menu shown now, so a result that arrives after the
		// menu has changed goes to the new menu.
		super.onActivityResult(requestCode, resultCode, data);

		// 現在表示中のFragmentのActivityから返ってきた結果を渡す
		mContent.onActivityResult(requestCode, resultCode, data);
	}

	private void updatePageView() {
		// 総合ページ数の計算（TextViewの表示用のみ）
		// 現在見ているメニューよりも前のメニューをすべて調べる
		int pageCnt = 0;
		// The pages of every menu before the current one are added as an offset. For example, on
		// page 2 of menu 1 with 3 costume pages, the label reads 5/5 when the total is 5.
		for (int i = 0; i < mShowContent; i++){
			ItemMenuBase menu = fragmentList.get(i);
			pageCnt += menu.getMaxPage();
		}
		// 総合ページ数を計算し、表示する
		mAllShowPage = mContent.getShowPage() + pageCnt;
		mTxtPage.setText(mAllShowPage + "/" + mAllMaxPage);
	}
}
