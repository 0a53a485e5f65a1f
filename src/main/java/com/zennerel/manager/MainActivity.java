/*
 * Hosts the app's four tabs (home, online orders, reservation or schedule management, mine) as
 * fragments in one FrameLayout, showing one and hiding the others instead of replacing them.
 * onCreate sends a logged-out user to the login screen. Otherwise it takes a career type from the
 * stored user list, builds the fragments, wires the bottom tab group and requests update info. The
 * career type is passed to the home and mine fragments and sets the third tab's label and icon.
 * Sticky EventBus events, received only between onResume and onPause, switch the career type or
 * log out. Back either closes the order popup or needs two presses within two seconds to exit.
 */
package com.zennerel.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennerel.manager.app.controller.LoginController;
import com.zennerel.manager.event.JPushAliasSetResultEvent;
import com.zennerel.manager.model.BaseEntity;
import com.zennerel.manager.model.UpdateAppBean;
import com.zennerel.manager.model.net.LoginResp;
import com.zennerel.manager.network.HttpUtil;
import com.zennerel.manager.network.NetSubscriber;
import com.zennerel.manager.ui.activity.LoginActivity;
import com.zennerel.manager.ui.activity.web.NoTitleWebAty;
import com.zennerel.manager.ui.base.InteractionFragment;
import com.zennerel.manager.ui.base.TitleBarActivity;
import com.zennerel.manager.ui.fragments.OuterBookingManageFragment;
import com.zennerel.manager.ui.fragments.OuterHomeFragment;
import com.zennerel.manager.ui.fragments.OuterOrderFragment;
import com.zennerel.manager.ui.fragments.TabMineFragment;
import com.zennerel.manager.view.tab.BottomTabLayout;
import com.zennerel.manager.view.tab.TabItemView;
import com.orhanobut.logger.Logger;

import core.base.log.L;
import core.base.log.T;
import core.base.manager.AppManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class MainActivity extends TitleBarActivity
    implements InteractionFragment.OnFragmentInteractionListener,
    OuterOrderFragment.onFragmentInteractionListener {

  public static final String BUNDLE_TAB_INDEX = "tabIndex";

  /**
   * 跳转到MainActivity
   */
  public static void toMainActivity(Context context, int career_beauty){
    // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an Activity; the career
    // type is saved once the start request is made.
    Intent intent = new Intent(context, MainActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
    LoginController.saveCareerType(career_beauty);
  }

  /**
   * With one entry its type is used; otherwise the first entry of type CAREER_TYPE_BEAUTY wins.
   * For types ["1","2"] the loop skips 1 and starts with 2. For ["1","1"] or an empty list nothing
   * starts. A non-numeric career type throws NumberFormatException from Integer.valueOf.
   */
  public static void toMainActivity(Context context, List<LoginResp> userList) {
    if (userList.size() == 1) {
      int type = Integer.valueOf(userList.get(0).getCareerType());
      toMainActivity(context, type);
    } else {
      for (int i = 0; i < userList.size(); i++) {
        int type = Integer.valueOf(userList.get(i).getCareerType());

        switch (type) {
          case CAREER_TYPE_BEAUTICIAN:
            break;
          case CAREER_TYPE_BEAUTY:
            toMainActivity(context, type);
            return;
        }
      }
    }
  }

  public static final int CAREER_TYPE_BEAUTICIAN = 1;
  public static final int CAREER_TYPE_BEAUTY = 2;
  public static final int REQUEST_CODE = 1001;  //发起 请求 码
  public static final String TARGET_TAB = "target_tab";
  /**
   * Indices into mFragments and FRAG_TABS, in bottom-tab order.
   */
  public static final int FRAGMENT_INDEX = 0;
  public static final int FRAGMENT_ORDER = 1;
  public static final int FRAGMENT_RESERVATION = 2;
  public static final int FRAGMENT_USER = 3;
  /**
   * Entries 1 to 3 double as fragment tags, so changing this text stops findFragmentByTag from
   * locating fragments saved under the old tags.
   */
  public static String[] FRAG_TABS = {"首页", "在线订单", "预约管理", "我"};

  private Context context;
  @BindView(R.id.tab_FlMain)
  FrameLayout mFlMain;
  @BindView(R.id.tab_bottom_BottomTabGroup)
  BottomTabLayout mTabGroup;

  @BindView(R.id.tab_bottom_Item03)
  TabItemView tabBottomItem03;

  /**
   * Set only by initFrag; it stays null when the user is not logged in or switchUser found no
   * usable role, and onActivityResult and the event handler use it directly.
   */
  private OuterHomeFragment outerHomeFragment;
  private OuterOrderFragment mOuterOrderFragment;

  /**
   * Four slots indexed by the FRAGMENT_* constants; it is still null if initFrag never ran.
   */
  private Fragment[] mFragments;
  private int mTabIndex;//当前显示的Fragment 的index 索引

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    changeStatusColor();
    setContentView(R.layout.activity_main);
    // Binding must follow setContentView so the bound views exist.
    ButterKnife.bind(this);
    AppManager.addActivity(this);
    context = this;

    //判断用户是否登录
    if (!LoginController.isLoggedIn()) {
      // In this branch no fragments are built and no tab listener is set.
      LoginActivity.toLoginActivityForClearTop(context);
      AppManager.addActivity(this);
    } else {
      // Fragments must exist before the listener can switch them.
      switchUser(savedInstanceState);
      setListener();
      checkUpdateMsg();
    }
  }

  /**
   * 检测更新信息
   */
  private void checkUpdateMsg() {

    // Stays empty when the package lookup fails, and the request is still sent with it.
    String versionName = "";

    try {
      PackageManager pm = mContext.getPackageManager();
      versionName = pm.getPackageInfo(mContext.getPackageName(),0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }

    // Results are delivered on the main thread because onSuccess starts an activity; API errors
    // are ignored.
    HttpUtil.fetchUpdateApp2("android", versionName, "manual")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new NetSubscriber<BaseEntity<UpdateAppBean>>() {
          @Override
          public void onApiError(int code, String message, BaseEntity<UpdateAppBean> data) {

          }

          @Override
          public void onSuccess(BaseEntity<UpdateAppBean> data) {
            // Any successful response opens the returned upload URL in a web screen.
            NoTitleWebAty.start(mContext, data.getData().getUploadUrl(), false);
          }
        });
  }

  /**
   * 判断用户的身份是管理者还是普通 店员
   */
  private void switchUser(Bundle savedInstanceState) {

    List< LoginResp > userList = LoginController.getUserList();

    // Returning here leaves mFragments null.
    if (userList == null || userList.size() == 0) {
      return;
    }

    //当前用户拥有的角色类型
    if (userList.size() == 1) {
      int type = Integer.valueOf(userList.get(0).getCareerType());
      initFrag(savedInstanceState, type);
    } else {
      // A value of -1 means no type is saved, so the type is chosen from the list; a saved value
      // is used without checking it against the list.
      int userType = LoginController.getCareerType();

      // 未保存角色类型时按用户列表选择
      if (userType == -1) {
        // Only a type-2 entry builds fragments; a list with only type-1 entries builds none.
        for (int i = 0; i < userList.size(); i++) {
          int type = Integer.valueOf(userList.get(i).getCareerType());
          switch (type) {
            case CAREER_TYPE_BEAUTICIAN:
              break;
            case CAREER_TYPE_BEAUTY:
              initFrag(savedInstanceState, type);
              return;
          }
        }
      } else {
        initFrag(savedInstanceState, userType);
      }
    }
  }

  private void initData() {
    mTabIndex = getIntent().getIntExtra(BUNDLE_TAB_INDEX, 0);
  }

  /**
   * 初始化 Fragment
   */
  private void initFrag(Bundle savedInstanceState, int careerType) {
    mFragments = new Fragment[4];

    // The fragment manager has already recreated the fragments, so they are found rather than
    // created again. mTabIndex is not restored, so it still holds 0 and the home tab is
    // shown.
    if (savedInstanceState != null) {
      //恢复已保存的 Fragment
      // The home fragment was added without a tag, so it is found by its type.
      for (Fragment fragment : getSupportFragmentManager().getFragments()) {
        if (fragment instanceof OuterHomeFragment) mFragments[0] = fragment;
      }
      // Tabs 1 to 3 were added with FRAG_TABS as tags in addFragments.
      mFragments[1] = getSupportFragmentManager().findFragmentByTag(FRAG_TABS[1]);
      mFragments[2] = getSupportFragmentManager().findFragmentByTag(FRAG_TABS[2]);
      mFragments[3] = getSupportFragmentManager().findFragmentByTag(FRAG_TABS[3]);
      outerHomeFragment = (OuterHomeFragment) mFragments[FRAGMENT_INDEX];
      // Kept so onBackPressed can close the order popup.
      mOuterOrderFragment = (OuterOrderFragment) mFragments[FRAGMENT_ORDER];
      // On this path careerType is unused and the third tab's label and icon are not set again.
      showFragByIndex(mTabIndex);
    } else {
      if (outerHomeFragment == null) {
        outerHomeFragment = OuterHomeFragment.newInstance(careerType);
      }

      // The home fragment goes in its own transaction before the other three.
      addFragment(R.id.tab_FlMain, outerHomeFragment);
      mFragments[0] = outerHomeFragment;

      addFragments(careerType);
    }
  }

  private void addFragments(int  careerType){
    // New instances on every call, because reloadBottomTab also calls this after removing the old
    // ones.
    mFragments[FRAGMENT_ORDER] = mOuterOrderFragment = OuterOrderFragment.newInstance();
    mFragments[FRAGMENT_RESERVATION] = OuterBookingManageFragment.newInstance();
    mFragments[FRAGMENT_USER] = TabMineFragment.newInstance(careerType);

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

    transaction
            .add(R.id.tab_FlMain, mFragments[FRAGMENT_ORDER], FRAG_TABS[FRAGMENT_ORDER])
            .add(R.id.tab_FlMain, mFragments[FRAGMENT_RESERVATION], FRAG_TABS[FRAGMENT_RESERVATION])
            .add(R.id.tab_FlMain, mFragments[FRAGMENT_USER], FRAG_TABS[FRAGMENT_USER]);

    // Hides every slot except mTabIndex. With mTabIndex 2 it hides slots 0, 1 and 3, leaving the
    // new reservation fragment visible. Plain commit throws IllegalStateException if it runs after
    // the activity state is saved.
    hideFragByIndex(transaction, mTabIndex).commit();

    Logger.d("----------------------002-----------------------");
    // 预约管理   日程管理
    if (careerType == CAREER_TYPE_BEAUTICIAN) {
      tabBottomItem03.setText("日程管理");
      tabBottomItem03.setmStateListDrawable((StateListDrawable) getResources()
              .getDrawable(R.drawable.ic_selector_tab_agenda));
    } else if (careerType == CAREER_TYPE_BEAUTY) {
      tabBottomItem03.setText("预约管理");
      tabBottomItem03.setmStateListDrawable((StateListDrawable) getResources()
              .getDrawable(R.drawable.ic_selector_tab_life_show));
    }
  }

  private void setListener() {
    mTabGroup.setOnCheckedChangeListener(new BottomTabLayout.OnGroupCheckedChangeListener() {
      @Override
      public void onCheckedChanged(BottomTabLayout group, @IdRes int checkedId) {

        // Each branch records the index before showing it, so a later addFragments hides by the
        // current tab; an unknown id falls back to home.
        switch (checkedId) {
          case R.id.tab_bottom_Item01:
            mTabIndex = FRAGMENT_INDEX;
            changeFragByIndex(FRAGMENT_INDEX);
            break;
          case R.id.tab_bottom_Item02:
            mTabIndex = FRAGMENT_ORDER;
            changeFragByIndex(FRAGMENT_ORDER);
            break;
          case R.id.tab_bottom_Item03:
            mTabIndex = FRAGMENT_RESERVATION;
            changeFragByIndex(FRAGMENT_RESERVATION);
            break;
          case R.id.tab_bottom_Item04:
            mTabIndex = FRAGMENT_USER;
            changeFragByIndex(FRAGMENT_USER);
            break;
          default:
            mTabIndex = FRAGMENT_INDEX;
            changeFragByIndex(FRAGMENT_INDEX);
            break;
        }
      }
    });
  }

  private void showFragByIndex(int tabIndex) {
    // The first entry is shown and the rest are hidden. For index 3 that is show 3, hide 0, 1 and
    // 2; an unknown index shows home. All four slots must be filled.
    int[] tabTuple = null;
    switch (tabIndex) {
      case FRAGMENT_INDEX:
        tabTuple = new int[]{FRAGMENT_INDEX, FRAGMENT_ORDER, FRAGMENT_RESERVATION, FRAGMENT_USER};
        break;
      case FRAGMENT_ORDER:
        tabTuple = new int[]{FRAGMENT_ORDER, FRAGMENT_INDEX, FRAGMENT_RESERVATION, FRAGMENT_USER};
        break;
      case FRAGMENT_RESERVATION:
        tabTuple = new int[]{FRAGMENT_RESERVATION, FRAGMENT_INDEX, FRAGMENT_ORDER, FRAGMENT_USER};
        break;
      case FRAGMENT_USER:
        tabTuple = new int[]{FRAGMENT_USER, FRAGMENT_INDEX, FRAGMENT_ORDER, FRAGMENT_RESERVATION};
        break;
      default:
        tabTuple = new int[]{FRAGMENT_INDEX, FRAGMENT_ORDER, FRAGMENT_RESERVATION, FRAGMENT_USER};
        break;
    }

    // commitAllowingStateLoss does not throw after the state is saved, but the change may then be
    // lost on recreation.
    getSupportFragmentManager().beginTransaction()
        .show(mFragments[tabTuple[0]])
        .hide(mFragments[tabTuple[1]])
        .hide(mFragments[tabTuple[2]])
        .hide(mFragments[tabTuple[3]])
        .commitAllowingStateLoss();
  }

  /**
   * 对 FragmentTransaction 的 Fragment 进行 隐藏操作
   */
  private FragmentTransaction hideFragByIndex(FragmentTransaction transaction, int tabIndex) {
    if (transaction == null) {
      throw new IllegalArgumentException("FragmentTransaction not be Null");
    }

    // Lists the three slots other than tabIndex. For index 1 it hides 0, 2 and 3.
    int[] tabTuple = null;
    switch (tabIndex) {
      case FRAGMENT_INDEX:
        tabTuple = new int[]{FRAGMENT_ORDER, FRAGMENT_RESERVATION, FRAGMENT_USER};
        break;
      case FRAGMENT_ORDER:
        tabTuple = new int[]{FRAGMENT_INDEX, FRAGMENT_RESERVATION, FRAGMENT_USER};
        break;
      case FRAGMENT_RESERVATION:
        tabTuple = new int[]{FRAGMENT_INDEX, FRAGMENT_ORDER, FRAGMENT_USER};
        break;
      case FRAGMENT_USER:
        tabTuple = new int[]{FRAGMENT_INDEX, FRAGMENT_ORDER, FRAGMENT_RESERVATION};
        break;
      default:
        tabTuple = new int[]{FRAGMENT_ORDER, FRAGMENT_RESERVATION, FRAGMENT_USER};
        break;
    }

    transaction
        .hide(mFragments[tabTuple[0]])
        .hide(mFragments[tabTuple[1]])
        .hide(mFragments[tabTuple[2]]);

    // Returned uncommitted so the caller can commit it with its own adds.
    return transaction;
  }

  /**
   * Unlike the tab listener, this does not update mTabIndex.
   */
  public void changeFragByIndex(int pageIndex) {
    showFragByIndex(pageIndex);
  }

  @Override
  public void onFragmentInteraction(Object o) {

  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // Only the default state is saved; mTabIndex is not.
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onFragmentAction(Fragment fragment) {

  }

  /**
   * Static, so it is shared by every instance. It is volatile because the Timer thread resets it.
   */
  private static volatile Boolean isExit = false;

  @Override
  public void onBackPressed() {
    // The popup flag is static on OuterOrderFragment, and while it is true Back only closes the
    // popup.
    if(OuterOrderFragment.isShowPopupList == true){
      mOuterOrderFragment.hidePopupList();
    }else {
      exitBy2Click();      //调用双击退出函数
    }
  }

  private void exitBy2Click() {
    Timer tExit = null;
    // Press at 0 s shows the toast; a press at 1.5 s exits; without one, the timer clears the flag
    // at 2 s and the next press shows the toast again.
    if (isExit == false) {
      isExit = true;
      Toast.makeText(this, R.string.exit_confirm,
          Toast.LENGTH_SHORT).show();
      tExit = new Timer();
      final Timer exitTimer = tExit;
      tExit.schedule(new TimerTask() {
        @Override
        public void run() {
          isExit = false; // 取消退出
          // Cancelling ends the Timer's own background thread once it has fired.
          exitTimer.cancel();
        }
      }, 2000); // 如果2秒钟内没有按下返回键,则启动定时器取消刚才执行的任务

    } else {

      // Ends the process at once, without finishing activities.
      System.exit(0);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request codes 1 and 2 refresh home, and the code itself is passed as the argument;
    // REQUEST_CODE 1001 is not handled here.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case 1:
        case 2:
          outerHomeFragment.refreshCurrentView(requestCode);
          break;
        default:
          break;
      }
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Because the subscriber is sticky, registering also delivers the last event of this type
    // posted before. This class never removes it, so it is handled again on each resume.
    EventBus.getDefault().register(this);
    L.debugWithTag("lifecycle", new Object[]{"MainActivity-onResume"});
  }

  @Override
  public void onPause() {
    // Unregistering in onPause means no event reaches this activity while it is in the background.
    EventBus.getDefault().unregister(this);
    super.onPause();
    L.debugWithTag("lifecycle", new Object[]{"MainActivity-onPause"});
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEventMainThread(JPushAliasSetResultEvent event) {

    Logger.d("-------------------------------001---------------------------------------");

    //判断 接受到了 推送 请求
    if (event.getEventType() == 1) {
      outerHomeFragment.switchToCareer(2);
      LoginController.saveCareerType(2);
      outerHomeFragment.refreshCurrentView(2);
      reloadBottomTab(2);
    } else if (event.getEventType() == 2) {
      outerHomeFragment.switchToCareer(1);
      LoginController.saveCareerType(1);
      outerHomeFragment.refreshCurrentView(1);
      reloadBottomTab(1);
    } else if (event.getEventType() == 3) {
      //退出登录

      if (event.getResultCode() == 0) {

        loginout();

      } else {
        T.showToast(mContext, getResources().getString(R.string.lose_network));
      }
    }

    // Runs for every event type, including unknown ones.
    dismissLoadingDialogFragment();
  }

  /**
   * Home stays in place; only tabs 1 to 3 are rebuilt for the new career type, reusing the same
   * tags.
   */
  private void reloadBottomTab(int careerType) {
    removeFragment(mFragments[FRAGMENT_ORDER], false);
    removeFragment(mFragments[FRAGMENT_RESERVATION], false);
    removeFragment(mFragments[FRAGMENT_USER], false);
    addFragments(careerType);
  }

  public void loginout() {

    // The user list is cleared before leaving, so a fresh MainActivity sends the user back to
    // login.
    LoginController.clearUserList();

    //进入登陆界面
    LoginActivity.toLoginActivityForClearTop(context);
    AppManager.finishAllActivity();
  }
}
