/*
 * Resolves this module's layout resources to data binding classes and back again. A static block
 * fills a sparse array that maps each R.layout id to a dense index from 1 to 291. getDataBinder
 * turns an incoming id into that index and requires the root view's tag to equal one exact
 * "layout/<name>_0" string. On a match it constructs the binding class for that layout; a null or
 * wrong tag throws, and an id it does not know returns null. getLayoutId goes the other way, from
 * tag string to R.layout id, through a HashMap that a nested holder class builds on first use.
 * Each layout has to appear consistently in four places: its index constant, the sparse array, the
 * switch and the tag map.
 */
package com.sysaza.live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysaza.live.databinding.ActivityAddMusicBinding;
import com.sysaza.live.databinding.ActivityAudioCallBinding;
import com.sysaza.live.databinding.ActivityAudioRoomBinding;
import com.sysaza.live.databinding.ActivityAudioRoomDiamondsBinding;
import com.sysaza.live.databinding.ActivityBoostBinding;
import com.sysaza.live.databinding.ActivityBoostCancelBinding;
import com.sysaza.live.databinding.ActivityCallBinding;
import com.sysaza.live.databinding.ActivityCreateRoomBinding;
import com.sysaza.live.databinding.ActivityDailySigninBinding;
import com.sysaza.live.databinding.LiveRoomPageBinding;
import com.sysaza.live.databinding.ActivityDetailsPhotosBinding;
import com.sysaza.live.databinding.ActivityFactMatchBinding;
import com.sysaza.live.databinding.ActivityFollowMeBindingImpl;
import com.sysaza.live.databinding.LiveRoomBindingImpl;
import com.sysaza.live.databinding.ActivityLimitedGemsBinding;
import com.sysaza.live.databinding.ActivityLiveBinding;
import com.sysaza.live.databinding.DetailHeaderBinding;
import com.sysaza.live.databinding.SvgaPanelBindingImpl;
import com.sysaza.live.databinding.ActivityMainBinding;
import com.sysaza.live.databinding.ActivityMultipleChoiceBinding;
import com.sysaza.live.databinding.ActivityOrderRecordsBinding;
import com.sysaza.live.databinding.ActivityRecordsBinding;
import com.sysaza.live.databinding.SearchInputBinding;
import com.sysaza.live.databinding.ActivitySeeMeBindingImpl;
import com.sysaza.live.databinding.GiftPanelBinding;
import com.sysaza.live.databinding.ActivityWebviewBinding;
import com.sysaza.live.databinding.CardGiftBindingImpl;
import com.sysaza.live.databinding.AdapterItemTaskBannerBinding;
import com.sysaza.live.databinding.AdapterItemTaskLevelBinding;
import com.sysaza.live.databinding.TitleBarBinding;
import com.sysaza.live.databinding.AnchorPlazaFragmentBindingImpl;
import com.sysaza.live.databinding.AnnouncementActivityBinding;
import com.sysaza.live.databinding.AnnouncementItemBinding;
import com.sysaza.live.databinding.AudioFragmentBindingImpl;
import com.sysaza.live.databinding.AuditDialogBinding;
import com.sysaza.live.databinding.CheckableItemBinding;
import com.sysaza.live.databinding.BannerHomeFullBinding;
import com.sysaza.live.databinding.ToastBinding;
import com.sysaza.live.databinding.CharmersDailyFragmentBinding;
import com.sysaza.live.databinding.TabLayoutBindingImpl;
import com.sysaza.live.databinding.CharmersWeeklyFragmentBinding;
import com.sysaza.live.databinding.CloseChatFragmentBinding;
import com.sysaza.live.databinding.UserCardBinding;
import com.sysaza.live.databinding.PieChartBindingImpl;
import com.sysaza.live.databinding.CoinDateActivityBinding;
import com.sysaza.live.databinding.CoinListItemBinding;
import com.sysaza.live.databinding.CustemeBannedDialogBinding;
import com.sysaza.live.databinding.CustemeDeleteAccountDialogBinding;
import com.sysaza.live.databinding.CustemeDialogBinding;
import com.sysaza.live.databinding.CustemeDialogBottomBinding;
import com.sysaza.live.databinding.ProfileBinding;
import com.sysaza.live.databinding.DialogCommonBinding;
import com.sysaza.live.databinding.ImageBindingImpl;
import com.sysaza.live.databinding.DialogCountryBinding;
import com.sysaza.live.databinding.DialogGameInfoBinding;
import com.sysaza.live.databinding.RecyclerPageBinding;
import com.sysaza.live.databinding.DialogGiftBindingImpl;
import com.sysaza.live.databinding.BadgeBindingImpl;
import com.sysaza.live.databinding.DialogLimitedGemsBinding;
import com.sysaza.live.databinding.DialogMusicSelectBinding;
import com.sysaza.live.databinding.DialogNineLuckyPanelBinding;
import com.sysaza.live.databinding.GiftItemBinding;
import com.sysaza.live.databinding.DialogOnlineUserBinding;
import com.sysaza.live.databinding.BannerTabsBinding;
import com.sysaza.live.databinding.DialogPayGuideBinding;
import com.sysaza.live.databinding.DialogPayKeepBinding;
import com.sysaza.live.databinding.DialogPayProxyBinding;
import com.sysaza.live.databinding.DialogPermissionBinding;
import com.sysaza.live.databinding.RefreshPageBinding;
import com.sysaza.live.databinding.DialogReportBindingImpl;
import com.sysaza.live.databinding.DialogReportSelectBinding;
import com.sysaza.live.databinding.DialogRoomTimeBinding;
import com.sysaza.live.databinding.DialogRoomTimeConfirmBinding;
import com.sysaza.live.databinding.DialogSetDownConfirmBinding;
import com.sysaza.live.databinding.ChatPanelBinding;
import com.sysaza.live.databinding.DialogSigninRewardBinding;
import com.sysaza.live.databinding.ChannelTabsBinding;
import com.sysaza.live.databinding.DialogTaskLevelBinding;
import com.sysaza.live.databinding.DialogUserDetailsBinding;
import com.sysaza.live.databinding.EditextActivityBinding;
import com.sysaza.live.databinding.FeedbackActivityBinding;
import com.sysaza.live.databinding.LoginFormBinding;
import com.sysaza.live.databinding.EditProfileBindingImpl;
import com.sysaza.live.databinding.FragmentAudioDailyBinding;
import com.sysaza.live.databinding.FragmentBoostCompareBinding;
import com.sysaza.live.databinding.FragmentBoostExampleBinding;
import com.sysaza.live.databinding.FragmentBoostImBinding;
import com.sysaza.live.databinding.StatisticsPanelBinding;
import com.sysaza.live.databinding.FragmentDailyRewardsBinding;
import com.sysaza.live.databinding.RoomListBinding;
import com.sysaza.live.databinding.FragmentDreamVideoPreviewBinding;
import com.sysaza.live.databinding.FragmentHomeBinding;
import com.sysaza.live.databinding.FragmentHotBinding;
import com.sysaza.live.databinding.FragmentLocationBinding;
import com.sysaza.live.databinding.LiveRoomFragmentBindingImpl;
import com.sysaza.live.databinding.MessageFragmentBindingImpl;
import com.sysaza.live.databinding.FragmentPayBinding;
import com.sysaza.live.databinding.FragmentSquareBindingImpl;
import com.sysaza.live.databinding.FragmentSquareNoVipBinding;
import com.sysaza.live.databinding.FragmentSquareOnlineBinding;
import com.sysaza.live.databinding.FragmentSquareVipBindingImpl;
import com.sysaza.live.databinding.FragmentSubscriptionBindingImpl;
import com.sysaza.live.databinding.RankingBinding;
import com.sysaza.live.databinding.FragmentWalletsGemBindingImpl;
import com.sysaza.live.databinding.GetCoinActivityBinding;
import com.sysaza.live.databinding.GetCoinListItemBinding;
import com.sysaza.live.databinding.GiftRecordsActivityBinding;
import com.sysaza.live.databinding.SimpleCardBinding;
import com.sysaza.live.databinding.ProfileCardBindingImpl;
import com.sysaza.live.databinding.GiftRecordsListUserItemBinding;
import com.sysaza.live.databinding.GiftTabActivityBinding;
import com.sysaza.live.databinding.GiftToGiveFragmentBinding;
import com.sysaza.live.databinding.GiftUserRecordsActivityBinding;
import com.sysaza.live.databinding.SimpleContainerBinding;
import com.sysaza.live.databinding.GodGrilListFragmentBinding;
import com.sysaza.live.databinding.FollowBinding;
import com.sysaza.live.databinding.HeaderLikeBinding;
import com.sysaza.live.databinding.HeaderNationBinding;
import com.sysaza.live.databinding.HeaderNationItemBinding;
import com.sysaza.live.databinding.HeaderSeeMeBinding;
import com.sysaza.live.databinding.HerosDailyFragmentBinding;
import com.sysaza.live.databinding.HerosRankFragmentBinding;
import com.sysaza.live.databinding.HerosWeeklyFragmentBinding;
import com.sysaza.live.databinding.HolderNineLuckyPanelBinding;
import com.sysaza.live.databinding.HolderNineLuckyPanelActionBinding;
import com.sysaza.live.databinding.HomeNewLocationBinding;
import com.sysaza.live.databinding.StateRefreshListBinding;
import com.sysaza.live.databinding.ImConvListFragmentBinding;
import com.sysaza.live.databinding.ImDialogConvMenuBinding;
import com.sysaza.live.databinding.ImGiftDialogBinding;
import com.sysaza.live.databinding.ImGiftRequestDialogBinding;
import com.sysaza.live.databinding.ImInviteDialogBinding;
import com.sysaza.live.databinding.ImInviteLiveVideoDialogBinding;
import com.sysaza.live.databinding.ImLikeListFragmentBinding;
import com.sysaza.live.databinding.ImPrivacyPicSendDialogBinding;
import com.sysaza.live.databinding.ImPrivacyPicUnlockDialogBinding;
import com.sysaza.live.databinding.ImVideoRewardDialogBinding;
import com.sysaza.live.databinding.IncludeFullDefaultBinding;
import com.sysaza.live.databinding.IncludeHomeDefaultBinding;
import com.sysaza.live.databinding.RecyclerPanelBinding;
import com.sysaza.live.databinding.LiveStreamPanelBinding;
import com.sysaza.live.databinding.IncludeNativeMusicBinding;
import com.sysaza.live.databinding.IncludeVideoCallingBinding;
import com.sysaza.live.databinding.IncludeVideoConnectedBinding;
import com.sysaza.live.databinding.IncludeVideoPassiveCallingBinding;
import com.sysaza.live.databinding.IncludeVoiceConnectedBinding;
import com.sysaza.live.databinding.ItemAnchorDialogBinding;
import com.sysaza.live.databinding.ItemAnchorPlazaLayoutBinding;
import com.sysaza.live.databinding.ItemAudioAdapterLayoutBinding;
import com.sysaza.live.databinding.ItemCountryBinding;
import com.sysaza.live.databinding.ItemCountryHotBinding;
import com.sysaza.live.databinding.ItemDailyTaskBinding;
import com.sysaza.live.databinding.ItemDefOrderBinding;
import com.sysaza.live.databinding.ItemDetailsGiftBindingImpl;
import com.sysaza.live.databinding.ItemDetailsSocreBinding;
import com.sysaza.live.databinding.ItemDetailsTagBinding;
import com.sysaza.live.databinding.ItemDetailsTagLinearBinding;
import com.sysaza.live.databinding.RecyclerTextBinding;
import com.sysaza.live.databinding.ItemDialogPayBinding;
import com.sysaza.live.databinding.ItemDialogSubscriptionBinding;
import com.sysaza.live.databinding.ItemDialogSubscriptionPayBinding;
import com.sysaza.live.databinding.ItemExchangeBinding;
import com.sysaza.live.databinding.ItemFollowBinding;
import com.sysaza.live.databinding.ItemGameInfoBinding;
import com.sysaza.live.databinding.ItemGameInfoSlotBinding;
import com.sysaza.live.databinding.ItemGameSelectorBinding;
import com.sysaza.live.databinding.RootLayoutBinding;
import com.sysaza.live.databinding.ItemGodGirlLiveLayoutBinding;
import com.sysaza.live.databinding.ItemGodGrilLayoutBinding;
import com.sysaza.live.databinding.ItemHomeDefaultBinding;
import com.sysaza.live.databinding.LiveRoomBinding;
import com.sysaza.live.databinding.ItemImRecommendBinding;
import com.sysaza.live.databinding.ItemLikeHeaderBinding;
import com.sysaza.live.databinding.ItemLimitedGemsBinding;
import com.sysaza.live.databinding.ItemLimitedSelectBinding;
import com.sysaza.live.databinding.ItemLocationBinding;
import com.sysaza.live.databinding.ItemMusicAddBinding;
import com.sysaza.live.databinding.ItemMusicSelectBinding;
import com.sysaza.live.databinding.ItemNativeGameBinding;
import com.sysaza.live.databinding.ItemTitleBinding;
import com.sysaza.live.databinding.ItemRankingListBinding;
import com.sysaza.live.databinding.ItemRoomOnlineBinding;
import com.sysaza.live.databinding.ItemRoomOnlineUserBinding;
import com.sysaza.live.databinding.ItemUserBinding;
import com.sysaza.live.databinding.ItemRoomRecordsBinding;
import com.sysaza.live.databinding.ItemRoomTopicTagBinding;
import com.sysaza.live.databinding.ItemSeatBinding;
import com.sysaza.live.databinding.ItemSeeHeaderBinding;
import com.sysaza.live.databinding.ItemSelectUsersBinding;
import com.sysaza.live.databinding.ItemShortVideoFeedLayoutBinding;
import com.sysaza.live.databinding.ItemShortVideoFeedLayoutTestBinding;
import com.sysaza.live.databinding.ItemSicBoRecordBinding;
import com.sysaza.live.databinding.ItemSquareBindingImpl;
import com.sysaza.live.databinding.KeepCloseDialogBinding;
import com.sysaza.live.databinding.LanguageClickActivityBinding;
import com.sysaza.live.databinding.LanguageItemBinding;
import com.sysaza.live.databinding.LiveTabBinding;
import com.sysaza.live.databinding.LiveVideoBinding;
import com.sysaza.live.databinding.MainAccountCommonTermsBinding;
import com.sysaza.live.databinding.MeEditorActivityBinding;
import com.sysaza.live.databinding.MessageOffActivityBinding;
import com.sysaza.live.databinding.PhotosActivityBinding;
import com.sysaza.live.databinding.PhotosDelDialogBinding;
import com.sysaza.live.databinding.PopupRoomCallBinding;
import com.sysaza.live.databinding.PopupRoomSeatBinding;
import com.sysaza.live.databinding.DialogAnchorInvite1BindingImpl;
import com.sysaza.live.databinding.PublicCheckDialogBinding;
import com.sysaza.live.databinding.RankActivityBinding;
import com.sysaza.live.databinding.RankHeardBinding;
import com.sysaza.live.databinding.ItemProfileBinding;
import com.sysaza.live.databinding.EditProfileBinding;
import com.sysaza.live.databinding.RegisterBirthdayActivityBinding;
import com.sysaza.live.databinding.RegisterGenderActivityBinding;
import com.sysaza.live.databinding.RoomContribtionDialogBinding;
import com.sysaza.live.databinding.SettingActivityBinding;
import com.sysaza.live.databinding.ShareSelectUsersDialogBinding;
import com.sysaza.live.databinding.ShortVideoPlayFragmentBinding;
import com.sysaza.live.databinding.ShortVideoFeedFragmentBinding;
import com.sysaza.live.databinding.ItemTextBinding;
import com.sysaza.live.databinding.ViewAnchorTaskBinding;
import com.sysaza.live.databinding.ViewLimitedTimeBinding;
import com.sysaza.live.databinding.VoiceFragmentBinding;
import com.sysaza.live.databinding.ViewPagerBinding;
import com.sysaza.live.databinding.WebViewBinding;
import com.sysaza.live.databinding.ActivityNineLuckyPanelBindingImpl;
import com.sysaza.live.databinding.ActivitySingleChoiceBindingImpl;
import com.sysaza.live.databinding.AudioRoomCallBinding;
import com.sysaza.live.databinding.AvatarGiftBindingImpl;
import com.sysaza.live.databinding.BoostAnimatedBindingImpl;
import com.sysaza.live.databinding.BoostEmptyBindingImpl;
import com.sysaza.live.databinding.BoostUserCardBindingImpl;
import com.sysaza.live.databinding.CardListBindingImpl;
import com.sysaza.live.databinding.CircleAvatarBindingImpl;
import com.sysaza.live.databinding.CornerImageItemBindingImpl;
import com.sysaza.live.databinding.DailyTaskFragmentBindingImpl;
import com.sysaza.live.databinding.DialogAwardBindingImpl;
import com.sysaza.live.databinding.DialogBlackListBindingImpl;
import com.sysaza.live.databinding.DialogBonusRulesBindingImpl;
import com.sysaza.live.databinding.DialogGiftSelectBindingImpl;
import com.sysaza.live.databinding.DialogLevelUpBindingImpl;
import com.sysaza.live.databinding.DialogPaymentMethodBindingImpl;
import com.sysaza.live.databinding.FragmentAnchorBindingImpl;
import com.sysaza.live.databinding.FragmentAnchorPlazaBindingImpl;
import com.sysaza.live.databinding.FragmentRankBindingImpl;
import com.sysaza.live.databinding.FragmentSquareChildBindingImpl;
import com.sysaza.live.databinding.FragmentSquareNearbyBindingImpl;
import com.sysaza.live.databinding.GiftEffectBindingImpl;
import com.sysaza.live.databinding.ImageTextBindingImpl;
import com.sysaza.live.databinding.IncludeLoadingBinding2;
import com.sysaza.live.databinding.InfoBindingImpl;
import com.sysaza.live.databinding.InviteDialogBindingImpl;
import com.sysaza.live.databinding.ItemActiveUserBindingImpl;
import com.sysaza.live.databinding.ItemAnchorListBindingImpl;
import com.sysaza.live.databinding.ItemAvatarBindingImpl;
import com.sysaza.live.databinding.ItemBannerBindingImpl;
import com.sysaza.live.databinding.ItemChatBindingImpl;
import com.sysaza.live.databinding.ItemFriendSelectBindingImpl;
import com.sysaza.live.databinding.ItemLevelBadgeBindingImpl;
import com.sysaza.live.databinding.ItemMicStatusBindingImpl;
import com.sysaza.live.databinding.ItemPagerBindingImpl;
import com.sysaza.live.databinding.ItemVisitorBindingImpl;
import com.sysaza.live.databinding.ListItemRowBinding;
import com.sysaza.live.databinding.ListRefreshBindingImpl;
import com.sysaza.live.databinding.MessageHeaderBindingImpl;
import com.sysaza.live.databinding.MultiIconBindingImpl;
import com.sysaza.live.databinding.MultiStateListBindingImpl;
import com.sysaza.live.databinding.MultiStateRefreshBindingImpl;
import com.sysaza.live.databinding.MusicListDialogBindingImpl;
import com.sysaza.live.databinding.NationLiveBindingImpl;
import com.sysaza.live.databinding.OverlayItemBindingImpl;
import com.sysaza.live.databinding.PayBannerItemBindingImpl;
import com.sysaza.live.databinding.PayProductItemBindingImpl;
import com.sysaza.live.databinding.PopularityBindingImpl;
import com.sysaza.live.databinding.PopupMenuBindingImpl;
import com.sysaza.live.databinding.PriceSelectDialogBindingImpl;
import com.sysaza.live.databinding.ProfileBaseBindingImpl;
import com.sysaza.live.databinding.RankFragmentBindingImpl;
import com.sysaza.live.databinding.RankListBindingImpl;
import com.sysaza.live.databinding.RecyclerListBindingImpl;
import com.sysaza.live.databinding.RefreshListBinding2Impl;
import com.sysaza.live.databinding.RefreshListBinding3Impl;
import com.sysaza.live.databinding.RefreshListBindingImpl;
import com.sysaza.live.databinding.StoryFragmentBindingImpl;
import com.sysaza.live.databinding.TabPagerHeaderBindingImpl;
import com.sysaza.live.databinding.TextPairBindingImpl;
import com.sysaza.live.databinding.TextTripleBindingImpl;
import com.sysaza.live.databinding.TipDialogBindingImpl;
import com.sysaza.live.databinding.VideoCallConnectingBinding;
import com.sysaza.live.databinding.VideoCallIncomingBinding;
import com.sysaza.live.databinding.VoiceCallCallingBinding;
import com.sysaza.live.databinding.VoiceCallIncomingBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All lookup tables are static and are filled during class initialization, which the JVM runs once
 * before any method of the class can read them. After that the five overrides only read them. An
 * instance has no fields of its own, so every instance reads the same tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are local indexes, not resource ids. They run from 1 to 291 with no gaps
   * or repeats. They must stay positive and distinct: getDataBinder treats 0 as "not ours",
   * because SparseIntArray.get returns 0 for an absent key, so a constant of 0 could never be
   * reached. Two equal constants would also make the switch fail to compile.
   */
  private static final int LAYOUT_ACTIVITYADDMUSIC = 1;

  /**
   * Index 2 is keyed by R.layout.voice_call. The constant is named after the binding class
   * ActivityAudioCallBinding, not the layout file, so tags and error messages say voice_call.
   */
  private static final int LAYOUT_ACTIVITYAUDIOCALL = 2;

  /**
   * Index 3 is activity_audio_room. Index 4, the diamonds layout, has a longer tag, and exact
   * matching keeps each index to its own views.
   */
  private static final int LAYOUT_ACTIVITYAUDIOROOM = 3;

  private static final int LAYOUT_ACTIVITYAUDIOROOMDIAMONDS = 4;

  /**
   * Index 5 is keyed by R.layout.boost, whose tag is "layout/boost_0". The switch builds
   * ActivityBoostBinding for it.
   */
  private static final int LAYOUT_ACTIVITYBOOST = 5;

  /**
   * Index 6 is keyed by R.layout.boost_cancel and builds ActivityBoostCancelBinding. Its tag
   * starts the same way as the tag for index 5 but is a different string, so neither case accepts
   * the other's views.
   */
  private static final int LAYOUT_ACTIVITYBOOSTCANCEL = 6;

  /**
   * Index 7 is keyed by R.layout.video_call and builds ActivityCallBinding. The similar voice_call
   * layout is index 2.
   */
  private static final int LAYOUT_ACTIVITYCALL = 7;

  private static final int LAYOUT_ACTIVITYCREATEROOM = 8;

  /**
   * Index 9 is keyed by R.layout.daily_sign_in and builds ActivityDailySigninBinding. It is
   * separate from fragment_daily_signin at index 90.
   */
  private static final int LAYOUT_ACTIVITYDAILYSIGNIN = 9;

  /**
   * Index 10 is keyed by R.layout.activity_details, but the switch builds LiveRoomPageBinding for
   * it. A caller that casts the result must cast to that class.
   */
  private static final int LAYOUT_ACTIVITYDETAILS = 10;

  /**
   * Index 11 is keyed by R.layout.details_photos, which has no "activity_" prefix, and builds
   * ActivityDetailsPhotosBinding.
   */
  private static final int LAYOUT_ACTIVITYDETAILSPHOTOS = 11;

  private static final int LAYOUT_ACTIVITYFACTMATCH = 12;

  private static final int LAYOUT_ACTIVITYFOLLOWME = 13;

  /**
   * Index 14 is keyed by R.layout.activity_home and builds LiveRoomBindingImpl. That class differs
   * from LiveRoomBinding, which index 171 (item_home_full) builds, so callers of the two must cast
   * differently.
   */
  private static final int LAYOUT_ACTIVITYHOME = 14;

  private static final int LAYOUT_ACTIVITYLIMITEDGEMS = 15;

  /**
   * Index 16 is keyed by R.layout.video_loading and builds ActivityLiveBinding. Nothing named
   * "live" appears in its tag.
   */
  private static final int LAYOUT_ACTIVITYLIVE = 16;

  /**
   * Index 17 is keyed by R.layout.live_pricing_activity; in that layout name the word "activity"
   * comes last.
   */
  private static final int LAYOUT_ACTIVITYLIVEPRICING = 17;

  /**
   * Index 18 is keyed by R.layout.activity_location and builds SvgaPanelBindingImpl. It is
   * unrelated to fragment_location (94) and location_home (126).
   */
  private static final int LAYOUT_ACTIVITYLOCATION = 18;

  private static final int LAYOUT_ACTIVITYMAIN = 19;

  private static final int LAYOUT_ACTIVITYMULTIPLECHOICE = 20;

  private static final int LAYOUT_ACTIVITYORDERRECORDS = 21;

  private static final int LAYOUT_ACTIVITYRECORDS = 22;

  /**
   * Index 23 is keyed by R.layout.report_details. That layout has no "activity_" prefix, so a tag
   * built from the constant name would never match.
   */
  private static final int LAYOUT_ACTIVITYREPORTDETAILS = 23;

  private static final int LAYOUT_ACTIVITYSEEME = 24;

  /**
   * Index 25 is keyed by R.layout.activity_wallets. The two wallet fragments have their own
   * indexes, 103 and 104, and their own bindings.
   */
  private static final int LAYOUT_ACTIVITYWALLET = 25;

  /**
   * Index 26 is keyed by R.layout.web_activity and builds ActivityWebviewBinding. The separate
   * activity_web_view layout is index 224 and builds WebViewBinding.
   */
  private static final int LAYOUT_ACTIVITYWEBVIEW = 26;

  /**
   * Index 27 is keyed by R.layout.adapter_item_signin and builds CardGiftBindingImpl.
   */
  private static final int LAYOUT_ADAPTERITEMSIGNIN = 27;

  private static final int LAYOUT_ADAPTERITEMTASKBANNER = 28;

  private static final int LAYOUT_ADAPTERITEMTASKLEVEL = 29;

  /**
   * Index 30 is keyed by R.layout.ads_reward_dialog and builds TitleBarBinding.
   */
  private static final int LAYOUT_ADSREWARDDIALOG = 30;

  /**
   * Index 31 is anchor_plaza_fragment. The similarly named fragment_anchor_plaza is index 244,
   * with a different tag and its own Impl class.
   */
  private static final int LAYOUT_ANCHORPLAZAFRAGMENT = 31;

  private static final int LAYOUT_ANNOUNCEMENTACTIVITY = 32;

  private static final int LAYOUT_ANNOUNCEMENTITEM = 33;

  private static final int LAYOUT_AUDIOFRAGMENT = 34;

  private static final int LAYOUT_AUDITDIALOG = 35;

  /**
   * Index 36 is keyed by R.layout.auth_estimate_item_recycler and builds CheckableItemBinding.
   */
  private static final int LAYOUT_AUTHESTIMATEITEMRECYCLER = 36;

  private static final int LAYOUT_BANNERHOMEFULL = 37;

  /**
   * Index 38 is keyed by R.layout.base_activity_container and builds ToastBinding.
   */
  private static final int LAYOUT_BASEACTIVITYCONTAINER = 38;

  private static final int LAYOUT_CHARMERSDAILYFRAGMENT = 39;

  /**
   * Index 40 is keyed by R.layout.charmers_rank_fragment and sits between the daily (39) and
   * weekly (41) charmers layouts.
   */
  private static final int LAYOUT_CHARMERSRANKFRAGMENT = 40;

  private static final int LAYOUT_CHARMERSWEEKLYFRAGMENT = 41;

  private static final int LAYOUT_CLOSECHATFRAGMENT = 42;

  /**
   * Index 43 is keyed by R.layout.close_chat_item and builds UserCardBinding.
   */
  private static final int LAYOUT_CLOSECHATITEM = 43;

  /**
   * Index 44 is keyed by R.layout.coin_activity_head and builds PieChartBindingImpl.
   */
  private static final int LAYOUT_COINACTIVITYHEAD = 44;

  /**
   * Index 45 is keyed by R.layout.activity_coin_date. The words of the constant appear in a
   * different order in the layout name and in its tag.
   */
  private static final int LAYOUT_COINDATEACTIVITY = 45;

  private static final int LAYOUT_COINLISTITEM = 46;

  /**
   * Indexes 47 to 50 keep the custeme spelling of their layouts. Their tags must match that
   * spelling letter for letter, or the cases throw.
   */
  private static final int LAYOUT_CUSTEMEBANNEDDIALOG = 47;

  private static final int LAYOUT_CUSTEMEDELETEACCOUNTDIALOG = 48;

  private static final int LAYOUT_CUSTEMEDIALOG = 49;

  private static final int LAYOUT_CUSTEMEDIALOGBOTTOM = 50;

  /**
   * Index 51 is keyed by R.layout.dialog_auth_estimate. It is unrelated to
   * auth_estimate_item_recycler at index 36 beyond the shared words.
   */
  private static final int LAYOUT_DIALOGAUTHESTIMATE = 51;

  private static final int LAYOUT_DIALOGCOMMON = 52;

  /**
   * Index 53 is keyed by R.layout.image. No layout with "loading" in its name is involved, and its
   * tag is "layout/image_0".
   */
  private static final int LAYOUT_DIALOGCOMMONLOADING = 53;

  private static final int LAYOUT_DIALOGCOUNTRY = 54;

  private static final int LAYOUT_DIALOGGAMEINFO = 55;

  /**
   * Index 56 is keyed by R.layout.dialog_game_selector and builds RecyclerPageBinding.
   * item_game_selector is index 166.
   */
  private static final int LAYOUT_DIALOGGAMESELECTOR = 56;

  private static final int LAYOUT_DIALOGGIFT = 57;

  /**
   * Index 58 is keyed by R.layout.dialog_gift_animation. It differs from dialog_gift at 57 and
   * dialog_gift_select at 240.
   */
  private static final int LAYOUT_DIALOGGIFTANIMATION = 58;

  private static final int LAYOUT_DIALOGLIMITEDGEMS = 59;

  private static final int LAYOUT_DIALOGMUSICSELECT = 60;

  private static final int LAYOUT_DIALOGNINELUCKYPANEL = 61;

  /**
   * Index 62 is keyed by R.layout.dialog_lucky_reward. The words NINE and PANEL in the constant do
   * not appear in the layout name or its tag.
   */
  private static final int LAYOUT_DIALOGNINELUCKYPANELREWARD = 62;

  private static final int LAYOUT_DIALOGONLINEUSER = 63;

  /**
   * Index 64 is keyed by R.layout.dialog_pay and builds BannerTabsBinding.
   */
  private static final int LAYOUT_DIALOGPAY = 64;

  private static final int LAYOUT_DIALOGPAYGUIDE = 65;

  private static final int LAYOUT_DIALOGPAYKEEP = 66;

  private static final int LAYOUT_DIALOGPAYPROXY = 67;

  private static final int LAYOUT_DIALOGPERMISSION = 68;

  /**
   * Index 69 is keyed by R.layout.dialog_records_dialog, which contains "dialog" twice, and builds
   * RefreshPageBinding.
   */
  private static final int LAYOUT_DIALOGRECORDSDIALOG = 69;

  private static final int LAYOUT_DIALOGREPORT = 70;

  private static final int LAYOUT_DIALOGREPORTSELECT = 71;

  private static final int LAYOUT_DIALOGROOMTIME = 72;

  private static final int LAYOUT_DIALOGROOMTIMECONFIRM = 73;

  private static final int LAYOUT_DIALOGSETDOWNCONFIRM = 74;

  /**
   * Index 75 is keyed by R.layout.dialog_sic_bo_record and builds ChatPanelBinding. The item
   * variant is index 192.
   */
  private static final int LAYOUT_DIALOGSICBORECORD = 75;

  /**
   * Index 76 is keyed by R.layout.sign_in_reward_dialog. The constant puts DIALOG first, but the
   * tag follows the layout order.
   */
  private static final int LAYOUT_DIALOGSIGNINREWARD = 76;

  /**
   * Index 77 is keyed by R.layout.dialog_subscription and builds ChannelTabsBinding.
   */
  private static final int LAYOUT_DIALOGSUBSCRIPTION = 77;

  /**
   * Index 78 keeps the lelvel spelling of R.layout.dialog_task_lelvel, while the binding it builds
   * is spelled DialogTaskLevelBinding.
   */
  private static final int LAYOUT_DIALOGTASKLELVEL = 78;

  private static final int LAYOUT_DIALOGUSERDETAILS = 79;

  /**
   * Index 80 is keyed by R.layout.me_editext and builds EditextActivityBinding. The layout
   * me_editor is index 200.
   */
  private static final int LAYOUT_EDITEXTACTIVITY = 80;

  private static final int LAYOUT_FEEDBACKACTIVITY = 81;

  /**
   * Index 82 is keyed by R.layout.first_email_activity and builds LoginFormBinding.
   */
  private static final int LAYOUT_FIRSTEMAILACTIVITY = 82;

  /**
   * Index 83 is keyed by R.layout.activity_register_first_name; the constant drops the "register"
   * word.
   */
  private static final int LAYOUT_FIRSTNAMEACTIVITY = 83;

  private static final int LAYOUT_FRAGMENTAUDIODAILY = 84;

  private static final int LAYOUT_FRAGMENTBOOSTCOMPARE = 85;

  private static final int LAYOUT_FRAGMENTBOOSTEXAMPLE = 86;

  private static final int LAYOUT_FRAGMENTBOOSTIM = 87;

  /**
   * Index 88 is keyed by R.layout.statistics_panel. Nothing in that layout name matches the
   * constant's words.
   */
  private static final int LAYOUT_FRAGMENTCOINDETAIL = 88;

  private static final int LAYOUT_FRAGMENTDAILYREWARDS = 89;

  /**
   * Index 90 is keyed by R.layout.fragment_daily_signin and builds RoomListBinding.
   */
  private static final int LAYOUT_FRAGMENTDAILYSIGNIN = 90;

  private static final int LAYOUT_FRAGMENTDREAMVIDEOPREVIEW = 91;

  /**
   * Index 92 is keyed by R.layout.home_fragment, the reverse word order of the constant.
   */
  private static final int LAYOUT_FRAGMENTHOME = 92;

  /**
   * Index 93 is keyed by R.layout.fragment_hot_list; the constant drops "list".
   */
  private static final int LAYOUT_FRAGMENTHOT = 93;

  private static final int LAYOUT_FRAGMENTLOCATION = 94;

  /**
   * Index 95 is keyed by R.layout.live_room_fragment. The constant name shares no word with it but
   * "fragment".
   */
  private static final int LAYOUT_FRAGMENTME = 95;

  private static final int LAYOUT_FRAGMENTMESSAGE = 96;

  /**
   * Index 97 is keyed by R.layout.pay_fragment, the reverse word order of the constant.
   */
  private static final int LAYOUT_FRAGMENTPAY = 97;

  private static final int LAYOUT_FRAGMENTSQUARE = 98;

  private static final int LAYOUT_FRAGMENTSQUARENOVIP = 99;

  private static final int LAYOUT_FRAGMENTSQUAREONLINE = 100;

  private static final int LAYOUT_FRAGMENTSQUAREVIP = 101;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTION = 102;

  /**
   * Index 103 is keyed by R.layout.fragment_wallets_diamonds and builds RankingBinding. The gem
   * variant at 104 builds FragmentWalletsGemBindingImpl.
   */
  private static final int LAYOUT_FRAGMENTWALLETSDIAMONDS = 103;

  private static final int LAYOUT_FRAGMENTWALLETSGEM = 104;

  /**
   * Index 105 is keyed by R.layout.activity_ad_get_coin, whose name has an extra "ad" the constant
   * lacks.
   */
  private static final int LAYOUT_GETCOINACTIVITY = 105;

  private static final int LAYOUT_GETCOINLISTITEM = 106;

  /**
   * Index 107 is keyed by R.layout.activity_gift_record. The layout name is singular while the
   * constant says RECORDS.
   */
  private static final int LAYOUT_GIFTRECORDSACTIVITY = 107;

  /**
   * Index 108 is keyed by R.layout.gift_records_item and builds SimpleCardBinding.
   */
  private static final int LAYOUT_GIFTRECORDSITEM = 108;

  /**
   * Index 109 is keyed by R.layout.gift_records_list_item and builds ProfileCardBindingImpl.
   */
  private static final int LAYOUT_GIFTRECORDSLISTITEM = 109;

  private static final int LAYOUT_GIFTRECORDSLISTUSERITEM = 110;

  /**
   * Index 111 is keyed by R.layout.activity_gift_tab.
   */
  private static final int LAYOUT_GIFTTABACTIVITY = 111;

  private static final int LAYOUT_GIFTTOGIVEFRAGMENT = 112;

  /**
   * Index 113 is keyed by R.layout.activity_gift_record_user. Its tag extends the tag for index
   * 107, and exact matching keeps them apart.
   */
  private static final int LAYOUT_GIFTUSERRECORDSACTIVITY = 113;

  /**
   * Index 114 is keyed by R.layout.god_gril_head and builds SimpleContainerBinding.
   */
  private static final int LAYOUT_GODGRILHEAD = 114;

  private static final int LAYOUT_GODGRILLISTFRAGMENT = 115;

  /**
   * Index 116 is keyed by R.layout.guide_view and builds FollowBinding.
   */
  private static final int LAYOUT_GUIDEVIEW = 116;

  private static final int LAYOUT_HEADERLIKE = 117;

  private static final int LAYOUT_HEADERNATION = 118;

  private static final int LAYOUT_HEADERNATIONITEM = 119;

  private static final int LAYOUT_HEADERSEEME = 120;

  /**
   * Index 121 keeps the framgment spelling of R.layout.heros_daily_framgment. The class it builds
   * is spelled HerosDailyFragmentBinding.
   */
  private static final int LAYOUT_HEROSDAILYFRAMGMENT = 121;

  private static final int LAYOUT_HEROSRANKFRAGMENT = 122;

  private static final int LAYOUT_HEROSWEEKLYFRAGMENT = 123;

  private static final int LAYOUT_HOLDERNINELUCKYPANEL = 124;

  private static final int LAYOUT_HOLDERNINELUCKYPANELACTION = 125;

  /**
   * Index 126 is keyed by R.layout.location_home and builds HomeNewLocationBinding; "new" appears
   * only in the constant and the class.
   */
  private static final int LAYOUT_HOMENEWLOCATION = 126;

  /**
   * Index 127 is keyed by R.layout.hot_anchor_plaza_layout and builds StateRefreshListBinding.
   */
  private static final int LAYOUT_HOTANCHORPLAZALAYOUT = 127;

  private static final int LAYOUT_IMCONVLISTFRAGMENT = 128;

  private static final int LAYOUT_IMDIALOGCONVMENU = 129;

  private static final int LAYOUT_IMGIFTDIALOG = 130;

  private static final int LAYOUT_IMGIFTREQUESTDIALOG = 131;

  private static final int LAYOUT_IMINVITEDIALOG = 132;

  private static final int LAYOUT_IMINVITELIVEVIDEODIALOG = 133;

  private static final int LAYOUT_IMLIKELISTFRAGMENT = 134;

  private static final int LAYOUT_IMPRIVACYPICSENDDIALOG = 135;

  private static final int LAYOUT_IMPRIVACYPICUNLOCKDIALOG = 136;

  private static final int LAYOUT_IMVIDEOREWARDDIALOG = 137;

  private static final int LAYOUT_INCLUDEFULLDEFAULT = 138;

  private static final int LAYOUT_INCLUDEHOMEDEFAULT = 139;

  /**
   * Index 140 is keyed by R.layout.include_im_recommend and builds RecyclerPanelBinding.
   * item_im_recommend is index 172.
   */
  private static final int LAYOUT_INCLUDEIMRECOMMEND = 140;

  /**
   * Index 141 is keyed by R.layout.include_live_connected and builds LiveStreamPanelBinding.
   */
  private static final int LAYOUT_INCLUDELIVECONNECTED = 141;

  private static final int LAYOUT_INCLUDENATIVEMUSIC = 142;

  private static final int LAYOUT_INCLUDEVIDEOCALLING = 143;

  private static final int LAYOUT_INCLUDEVIDEOCONNECTED = 144;

  private static final int LAYOUT_INCLUDEVIDEOPASSIVECALLING = 145;

  private static final int LAYOUT_INCLUDEVOICECONNECTED = 146;

  private static final int LAYOUT_ITEMANCHORDIALOG = 147;

  private static final int LAYOUT_ITEMANCHORPLAZALAYOUT = 148;

  private static final int LAYOUT_ITEMAUDIOADAPTERLAYOUT = 149;

  private static final int LAYOUT_ITEMCOUNTRY = 150;

  private static final int LAYOUT_ITEMCOUNTRYHOT = 151;

  private static final int LAYOUT_ITEMDAILYTASK = 152;

  private static final int LAYOUT_ITEMDEFORDER = 153;

  private static final int LAYOUT_ITEMDETAILSGIFT = 154;

  private static final int LAYOUT_ITEMDETAILSSOCRE = 155;

  private static final int LAYOUT_ITEMDETAILSTAG = 156;

  private static final int LAYOUT_ITEMDETAILSTAGLINEAR = 157;

  /**
   * Index 158 is keyed by R.layout.item_details_tags and builds RecyclerTextBinding. The singular
   * item_details_tag is index 156.
   */
  private static final int LAYOUT_ITEMDETAILSTAGS = 158;

  private static final int LAYOUT_ITEMDIALOGPAY = 159;

  private static final int LAYOUT_ITEMDIALOGSUBSCRIPTION = 160;

  private static final int LAYOUT_ITEMDIALOGSUBSCRIPTIONPAY = 161;

  private static final int LAYOUT_ITEMEXCHANGE = 162;

  private static final int LAYOUT_ITEMFOLLOW = 163;

  private static final int LAYOUT_ITEMGAMEINFO = 164;

  private static final int LAYOUT_ITEMGAMEINFOSLOT = 165;

  private static final int LAYOUT_ITEMGAMESELECTOR = 166;

  /**
   * Index 167 is keyed by R.layout.item_gift_foot and builds RootLayoutBinding.
   */
  private static final int LAYOUT_ITEMGIFTFOOT = 167;

  private static final int LAYOUT_ITEMGODGIRLLIVELAYOUT = 168;

  private static final int LAYOUT_ITEMGODGRILLAYOUT = 169;

  private static final int LAYOUT_ITEMHOMEDEFAULT = 170;

  /**
   * Index 171 is keyed by R.layout.item_home_full and builds LiveRoomBinding. It differs from
   * LiveRoomBindingImpl at index 14.
   */
  private static final int LAYOUT_ITEMHOMEFULL = 171;

  private static final int LAYOUT_ITEMIMRECOMMEND = 172;

  private static final int LAYOUT_ITEMLIKEHEADER = 173;

  private static final int LAYOUT_ITEMLIMITEDGEMS = 174;

  private static final int LAYOUT_ITEMLIMITEDSELECT = 175;

  private static final int LAYOUT_ITEMLOCATION = 176;

  private static final int LAYOUT_ITEMMUSICADD = 177;

  private static final int LAYOUT_ITEMMUSICSELECT = 178;

  private static final int LAYOUT_ITEMNATIVEGAME = 179;

  /**
   * Index 180 is keyed by R.layout.item_new_country and builds ItemTitleBinding.
   */
  private static final int LAYOUT_ITEMNEWCOUNTRY = 180;

  private static final int LAYOUT_ITEMRANKINGLIST = 181;

  private static final int LAYOUT_ITEMROOMONLINE = 182;

  private static final int LAYOUT_ITEMROOMONLINEUSER = 183;

  /**
   * Index 184 is keyed by R.layout.item_room_price and builds ItemUserBinding.
   */
  private static final int LAYOUT_ITEMROOMPRICE = 184;

  private static final int LAYOUT_ITEMROOMRECORDS = 185;

  private static final int LAYOUT_ITEMROOMTOPICTAG = 186;

  private static final int LAYOUT_ITEMSEAT = 187;

  private static final int LAYOUT_ITEMSEEHEADER = 188;

  private static final int LAYOUT_ITEMSELECTUSERS = 189;

  private static final int LAYOUT_ITEMSHORTVIDEOFEEDLAYOUT = 190;

  private static final int LAYOUT_ITEMSHORTVIDEOFEEDLAYOUTTEST = 191;

  private static final int LAYOUT_ITEMSICBORECORD = 192;

  private static final int LAYOUT_ITEMSQUARE = 193;

  private static final int LAYOUT_KEEPCLOSEDIALOG = 194;

  /**
   * Index 195 is keyed by R.layout.activity_language_click.
   */
  private static final int LAYOUT_LANGUAGECLICKACTIVITY = 195;

  private static final int LAYOUT_LANGUAGEITEM = 196;

  /**
   * Index 197 is keyed by R.layout.live_fragment and builds LiveTabBinding.
   */
  private static final int LAYOUT_LIVEFRAGMENT = 197;

  /**
   * Index 198 is keyed by R.layout.activity_login and builds LiveVideoBinding.
   */
  private static final int LAYOUT_LOGINACTIVITY = 198;

  private static final int LAYOUT_MAINACCOUNTCOMMONTERMS = 199;

  /**
   * Index 200 is keyed by R.layout.me_editor; the constant adds ACTIVITY.
   */
  private static final int LAYOUT_MEEDITORACTIVITY = 200;

  /**
   * Index 201 is keyed by R.layout.message_offn_sound. The tag keeps that spelling.
   */
  private static final int LAYOUT_MESSAGEOFFACTIVITY = 201;

  /**
   * Index 202 is keyed by R.layout.activity_register_photos.
   */
  private static final int LAYOUT_PHOTOSACTIVITY = 202;

  private static final int LAYOUT_PHOTOSDELDIALOG = 203;

  private static final int LAYOUT_POPUPROOMCALL = 204;

  private static final int LAYOUT_POPUPROOMSEAT = 205;

  /**
   * Index 206 is keyed by R.layout.dialog_anchor_invite1 and builds
   * DialogAnchorInvite1BindingImpl. The constant's words PUBLIC and ANCHOR match only part of that
   * name.
   */
  private static final int LAYOUT_PUBLICANCHORDIALOG = 206;

  private static final int LAYOUT_PUBLICCHECKDIALOG = 207;

  private static final int LAYOUT_RANKACTIVITY = 208;

  private static final int LAYOUT_RANKHEARD = 209;

  /**
   * Index 210 is keyed by R.layout.rank_list_item and builds ItemProfileBinding. rank_list is
   * index 278.
   */
  private static final int LAYOUT_RANKLISTITEM = 210;

  /**
   * Index 211 is keyed by R.layout.rate_home_dialog and builds EditProfileBinding.
   */
  private static final int LAYOUT_RATEHOMEDIALOG = 211;

  /**
   * Index 212 keeps the activiy spelling of R.layout.register_birthday_activiy. The binding class
   * is spelled RegisterBirthdayActivityBinding.
   */
  private static final int LAYOUT_REGISTERBIRTHDAYACTIVIY = 212;

  /**
   * Index 213 is keyed by R.layout.activity_register_gender.
   */
  private static final int LAYOUT_REGISTERGENDERACTIVITY = 213;

  private static final int LAYOUT_ROOMCONTRIBTIONDIALOG = 214;

  /**
   * Index 215 is keyed by R.layout.activity_setting.
   */
  private static final int LAYOUT_SETTINGACTIVITY = 215;

  private static final int LAYOUT_SHARESELECTUSERSDIALOG = 216;

  /**
   * Index 217 keeps the spelling of R.layout.short_vedio_plary_fragment. The class it builds is
   * ShortVideoPlayFragmentBinding.
   */
  private static final int LAYOUT_SHORTVEDIOPLARYFRAGMENT = 217;

  private static final int LAYOUT_SHORTVIDEOFEEDFRAGMENT = 218;

  /**
   * Index 219 is keyed by R.layout.splash_banner_activity and builds ItemTextBinding.
   */
  private static final int LAYOUT_SPLASHBANNERACTIVITY = 219;

  private static final int LAYOUT_VIEWANCHORTASK = 220;

  private static final int LAYOUT_VIEWLIMITEDTIME = 221;

  private static final int LAYOUT_VOICEFRAGMENT = 222;

  /**
   * Index 223 is keyed by R.layout.voice_head_item and builds ViewPagerBinding.
   */
  private static final int LAYOUT_VOICEHEADITEM = 223;

  /**
   * Index 224 is keyed by R.layout.activity_web_view. It differs from web_activity at index 26 in
   * both tag and class.
   */
  private static final int LAYOUT_WEBVIEWMANAGER = 224;

  /**
   * From 225 the constant names run from A again after WEBVIEWMANAGER, so the numbering follows no
   * single sort. Only positivity and distinctness matter to the lookup and the switch.
   */
  private static final int LAYOUT_ACTIVITYNINELUCKYPANEL = 225;

  private static final int LAYOUT_ACTIVITYSINGLECHOICE = 226;

  /**
   * Index 227 is audio_room_call and builds AudioRoomCallBinding, which has no Impl suffix.
   */
  private static final int LAYOUT_AUDIOROOMCALL = 227;

  private static final int LAYOUT_AVATARGIFT = 228;

  private static final int LAYOUT_BOOSTANIMATED = 229;

  private static final int LAYOUT_BOOSTEMPTY = 230;

  private static final int LAYOUT_BOOSTUSERCARD = 231;

  private static final int LAYOUT_CARDLIST = 232;

  private static final int LAYOUT_CIRCLEAVATAR = 233;

  /**
   * Index 234 is keyed by R.layout.confirm_dialog and builds ListItemRowBinding.
   */
  private static final int LAYOUT_CONFIRMDIALOG = 234;

  private static final int LAYOUT_CORNERIMAGEITEM = 235;

  private static final int LAYOUT_DAILYTASKFRAGMENT = 236;

  private static final int LAYOUT_DIALOGAWARD = 237;

  private static final int LAYOUT_DIALOGBLACKLIST = 238;

  private static final int LAYOUT_DIALOGBONUSRULES = 239;

  private static final int LAYOUT_DIALOGGIFTSELECT = 240;

  private static final int LAYOUT_DIALOGLEVELUP = 241;

  private static final int LAYOUT_DIALOGPAYMENTMETHOD = 242;

  private static final int LAYOUT_FRAGMENTANCHOR = 243;

  private static final int LAYOUT_FRAGMENTANCHORPLAZA = 244;

  private static final int LAYOUT_FRAGMENTRANK = 245;

  private static final int LAYOUT_FRAGMENTSQUARECHILD = 246;

  private static final int LAYOUT_FRAGMENTSQUARENEARBY = 247;

  private static final int LAYOUT_IMAGETEXT = 248;

  /**
   * Index 249 is keyed by R.layout.include_loading and builds IncludeLoadingBinding2, a class name
   * with a trailing digit.
   */
  private static final int LAYOUT_INCLUDELOADING = 249;

  private static final int LAYOUT_INFO = 250;

  private static final int LAYOUT_INVITEDIALOG = 251;

  private static final int LAYOUT_ITEMACTIVEUSER = 252;

  private static final int LAYOUT_ITEMANCHORLIST = 253;

  private static final int LAYOUT_ITEMAVATAR = 254;

  private static final int LAYOUT_ITEMBANNER = 255;

  private static final int LAYOUT_ITEMCHAT = 256;

  private static final int LAYOUT_ITEMFRIENDSELECT = 257;

  private static final int LAYOUT_ITEMLEVELBADGE = 258;

  private static final int LAYOUT_ITEMMICSTATUS = 259;

  private static final int LAYOUT_ITEMPAGER = 260;

  private static final int LAYOUT_ITEMVISITOR = 261;

  private static final int LAYOUT_LISTREFRESH = 262;

  private static final int LAYOUT_MESSAGEHEADER = 263;

  private static final int LAYOUT_MULTIICON = 264;

  private static final int LAYOUT_MULTISTATELIST = 265;

  private static final int LAYOUT_MULTISTATEREFRESH = 266;

  private static final int LAYOUT_MUSICLISTDIALOG = 267;

  private static final int LAYOUT_NATIONLIVE = 268;

  private static final int LAYOUT_OVERLAYITEM = 269;

  private static final int LAYOUT_PAYBANNERITEM = 270;

  private static final int LAYOUT_PAYPRODUCTITEM = 271;

  private static final int LAYOUT_POPULARITY = 272;

  private static final int LAYOUT_POPUPMENU = 273;

  private static final int LAYOUT_PRICESELECTDIALOG = 274;

  private static final int LAYOUT_PROFILEBASE = 275;

  /**
   * Index 276 keeps the ramdomcall spelling of its layout and builds GiftEffectBindingImpl.
   */
  private static final int LAYOUT_RAMDOMCALLGIFTEFFECT = 276;

  private static final int LAYOUT_RANKFRAGMENT = 277;

  private static final int LAYOUT_RANKLIST = 278;

  private static final int LAYOUT_RECYCLERLIST = 279;

  private static final int LAYOUT_REFRESHLIST = 280;

  /**
   * Index 281 is keyed by R.layout.refresh_list2 and index 282 by refresh_list_3. Only the second
   * has an underscore before the digit, and each tag must be written to match.
   */
  private static final int LAYOUT_REFRESHLIST2 = 281;

  private static final int LAYOUT_REFRESHLIST3 = 282;

  private static final int LAYOUT_STORYFRAGMENT = 283;

  private static final int LAYOUT_TABPAGERHEADER = 284;

  private static final int LAYOUT_TEXTPAIR = 285;

  private static final int LAYOUT_TEXTTRIPLE = 286;

  private static final int LAYOUT_TIPDIALOG = 287;

  private static final int LAYOUT_VIDEOCALLCONNECTING = 288;

  private static final int LAYOUT_VIDEOCALLINCOMING = 289;

  private static final int LAYOUT_VOICECALLCALLING = 290;

  /**
   * 291 is the highest index. A new layout takes 292, and from then on the capacities of 291 on
   * both tables are only starting sizes.
   */
  private static final int LAYOUT_VOICECALLINCOMING = 291;

  /**
   * Keyed by R.layout id, valued by LAYOUT_ constant. The capacity of 291 equals the number of
   * puts below, so the static block fills it without growing the backing arrays. More layouts
   * still work; the arrays just grow. Lookups binary-search the sorted keys, about 9 comparisons
   * for 291 entries, since log2(291) is about 8.2.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(291);

  static {
    // The value stored is the index the switch dispatches on. Put order does not matter:
    // SparseIntArray keeps its keys sorted and inserts each new one at its binary-search position,
    // so any line could move without changing a lookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_add_music, LAYOUT_ACTIVITYADDMUSIC);
    // Trace: getDataBinder(c, v, R.layout.voice_call) reads 2 here, enters case
    // LAYOUT_ACTIVITYAUDIOCALL, and builds ActivityAudioCallBinding if v's tag is
    // "layout/voice_call_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.voice_call, LAYOUT_ACTIVITYAUDIOCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_audio_room, LAYOUT_ACTIVITYAUDIOROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_audio_room_diamonds, LAYOUT_ACTIVITYAUDIOROOMDIAMONDS);
    // The key is whatever id the resource build assigned to boost. Only its uniqueness among these
    // 291 keys matters here, never its numeric value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.boost, LAYOUT_ACTIVITYBOOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.boost_cancel, LAYOUT_ACTIVITYBOOSTCANCEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.video_call, LAYOUT_ACTIVITYCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_create_room, LAYOUT_ACTIVITYCREATEROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.daily_sign_in, LAYOUT_ACTIVITYDAILYSIGNIN);
    // activity_details maps to index 10, whose case builds LiveRoomPageBinding. Changing the value
    // here would route the layout to another case, which would then throw on the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_details, LAYOUT_ACTIVITYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.details_photos, LAYOUT_ACTIVITYDETAILSPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_fact_match, LAYOUT_ACTIVITYFACTMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_follow_me, LAYOUT_ACTIVITYFOLLOWME);
    // activity_home maps to 14. If this line were removed, getDataBinder would return null for
    // activity_home even though its switch case still exists, because the lookup would yield 0.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_limited_gems, LAYOUT_ACTIVITYLIMITEDGEMS);
    // video_loading maps to 16. The key names the layout, not the constant, so searching for
    // "activity_live" finds nothing here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.video_loading, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.live_pricing_activity, LAYOUT_ACTIVITYLIVEPRICING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_location, LAYOUT_ACTIVITYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_multiple_choice, LAYOUT_ACTIVITYMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_order_records, LAYOUT_ACTIVITYORDERRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_records, LAYOUT_ACTIVITYRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.report_details, LAYOUT_ACTIVITYREPORTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_see_me, LAYOUT_ACTIVITYSEEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_wallets, LAYOUT_ACTIVITYWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.web_activity, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.adapter_item_signin, LAYOUT_ADAPTERITEMSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.adapter_item_task_banner, LAYOUT_ADAPTERITEMTASKBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.adapter_item_task_level, LAYOUT_ADAPTERITEMTASKLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.ads_reward_dialog, LAYOUT_ADSREWARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.anchor_plaza_fragment, LAYOUT_ANCHORPLAZAFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.announcement_activity, LAYOUT_ANNOUNCEMENTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.announcement_item, LAYOUT_ANNOUNCEMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.audio_fragment, LAYOUT_AUDIOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.audit_dialog, LAYOUT_AUDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.auth_estimate_item_recycler, LAYOUT_AUTHESTIMATEITEMRECYCLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.banner_home_full, LAYOUT_BANNERHOMEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.base_activity_container, LAYOUT_BASEACTIVITYCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.charmers_daily_fragment, LAYOUT_CHARMERSDAILYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.charmers_rank_fragment, LAYOUT_CHARMERSRANKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.charmers_weekly_fragment, LAYOUT_CHARMERSWEEKLYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.close_chat_fragment, LAYOUT_CLOSECHATFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.close_chat_item, LAYOUT_CLOSECHATITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.coin_activity_head, LAYOUT_COINACTIVITYHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_coin_date, LAYOUT_COINDATEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.coin_list_item, LAYOUT_COINLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.custeme_banned_dialog, LAYOUT_CUSTEMEBANNEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.custeme_delete_account_dialog, LAYOUT_CUSTEMEDELETEACCOUNTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.custeme_dialog, LAYOUT_CUSTEMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.custeme_dialog_bottom, LAYOUT_CUSTEMEDIALOGBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_auth_estimate, LAYOUT_DIALOGAUTHESTIMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    // R.layout.image maps to 53. That index's case accepts only "layout/image_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.image, LAYOUT_DIALOGCOMMONLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_country, LAYOUT_DIALOGCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_game_info, LAYOUT_DIALOGGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_game_selector, LAYOUT_DIALOGGAMESELECTOR);
    // dialog_gift (57) and dialog_gift_animation (58) are separate keys. An id for one never
    // reaches the other's case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_gift, LAYOUT_DIALOGGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_gift_animation, LAYOUT_DIALOGGIFTANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_limited_gems, LAYOUT_DIALOGLIMITEDGEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_music_select, LAYOUT_DIALOGMUSICSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_nine_lucky_panel, LAYOUT_DIALOGNINELUCKYPANEL);
    // dialog_lucky_reward maps to 62, the constant named for a nine lucky panel reward.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_lucky_reward, LAYOUT_DIALOGNINELUCKYPANELREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_online_user, LAYOUT_DIALOGONLINEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_pay, LAYOUT_DIALOGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_pay_guide, LAYOUT_DIALOGPAYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_pay_keep, LAYOUT_DIALOGPAYKEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_pay_proxy, LAYOUT_DIALOGPAYPROXY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_permission, LAYOUT_DIALOGPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_records_dialog, LAYOUT_DIALOGRECORDSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_report, LAYOUT_DIALOGREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_report_select, LAYOUT_DIALOGREPORTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_room_time, LAYOUT_DIALOGROOMTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_room_time_confirm, LAYOUT_DIALOGROOMTIMECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_set_down_confirm, LAYOUT_DIALOGSETDOWNCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_sic_bo_record, LAYOUT_DIALOGSICBORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.sign_in_reward_dialog, LAYOUT_DIALOGSIGNINREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_subscription, LAYOUT_DIALOGSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_task_lelvel, LAYOUT_DIALOGTASKLELVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_user_details, LAYOUT_DIALOGUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.me_editext, LAYOUT_EDITEXTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.first_email_activity, LAYOUT_FIRSTEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_register_first_name, LAYOUT_FIRSTNAMEACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_audio_daily, LAYOUT_FRAGMENTAUDIODAILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_boost_compare, LAYOUT_FRAGMENTBOOSTCOMPARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_boost_example, LAYOUT_FRAGMENTBOOSTEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_boost_im, LAYOUT_FRAGMENTBOOSTIM);
    // statistics_panel maps to 88. This is the only place that links that layout to the
    // coin-detail constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.statistics_panel, LAYOUT_FRAGMENTCOINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_daily_rewards, LAYOUT_FRAGMENTDAILYREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_daily_signin, LAYOUT_FRAGMENTDAILYSIGNIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_dream_video_preview, LAYOUT_FRAGMENTDREAMVIDEOPREVIEW);
    // home_fragment maps to 92 (FRAGMENTHOME).
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.home_fragment, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_hot_list, LAYOUT_FRAGMENTHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_location, LAYOUT_FRAGMENTLOCATION);
    // live_room_fragment maps to 95 (FRAGMENTME).
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.live_room_fragment, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.message_fragment, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.pay_fragment, LAYOUT_FRAGMENTPAY);
    // The square family takes four keys here: fragment_square, _no_vip, _online and _vip map to
    // 98, 99, 100 and 101, each with its own case and class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_square, LAYOUT_FRAGMENTSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_square_no_vip, LAYOUT_FRAGMENTSQUARENOVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_square_online, LAYOUT_FRAGMENTSQUAREONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_square_vip, LAYOUT_FRAGMENTSQUAREVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_subscription, LAYOUT_FRAGMENTSUBSCRIPTION);
    // fragment_wallets_diamonds and fragment_wallets_gem map to 103 and 104. Swapping the two
    // values would hand each layout the other's case, and both would throw on their tags.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_wallets_diamonds, LAYOUT_FRAGMENTWALLETSDIAMONDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_wallets_gem, LAYOUT_FRAGMENTWALLETSGEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_ad_get_coin, LAYOUT_GETCOINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.get_coin_list_item, LAYOUT_GETCOINLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_gift_record, LAYOUT_GIFTRECORDSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.gift_records_item, LAYOUT_GIFTRECORDSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.gift_records_list_item, LAYOUT_GIFTRECORDSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.gift_records_list_user_item, LAYOUT_GIFTRECORDSLISTUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_gift_tab, LAYOUT_GIFTTABACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.gift_to_give_fragment, LAYOUT_GIFTTOGIVEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_gift_record_user, LAYOUT_GIFTUSERRECORDSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.god_gril_head, LAYOUT_GODGRILHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.god_gril_list_fragment, LAYOUT_GODGRILLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.guide_view, LAYOUT_GUIDEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.header_like, LAYOUT_HEADERLIKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.header_nation, LAYOUT_HEADERNATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.header_nation_item, LAYOUT_HEADERNATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.header_see_me, LAYOUT_HEADERSEEME);
    // The key keeps the framgment spelling. Correcting it would mean renaming the resource, which
    // changes the R.layout field this line refers to.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.heros_daily_framgment, LAYOUT_HEROSDAILYFRAMGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.heros_rank_fragment, LAYOUT_HEROSRANKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.heros_weekly_fragment, LAYOUT_HEROSWEEKLYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.holder_nine_lucky_panel, LAYOUT_HOLDERNINELUCKYPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.holder_nine_lucky_panel_action, LAYOUT_HOLDERNINELUCKYPANELACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.location_home, LAYOUT_HOMENEWLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.hot_anchor_plaza_layout, LAYOUT_HOTANCHORPLAZALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_conv_list_fragment, LAYOUT_IMCONVLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_dialog_conv_menu, LAYOUT_IMDIALOGCONVMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_gift_dialog, LAYOUT_IMGIFTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_gift_request_dialog, LAYOUT_IMGIFTREQUESTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_invite_dialog, LAYOUT_IMINVITEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_invite_live_video_dialog, LAYOUT_IMINVITELIVEVIDEODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_like_list_fragment, LAYOUT_IMLIKELISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_privacy_pic_send_dialog, LAYOUT_IMPRIVACYPICSENDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_privacy_pic_unlock_dialog, LAYOUT_IMPRIVACYPICUNLOCKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.im_video_reward_dialog, LAYOUT_IMVIDEOREWARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_full_default, LAYOUT_INCLUDEFULLDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_home_default, LAYOUT_INCLUDEHOMEDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_im_recommend, LAYOUT_INCLUDEIMRECOMMEND);
    // include_live_connected maps to 141, whose case builds LiveStreamPanelBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_live_connected, LAYOUT_INCLUDELIVECONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_native_music, LAYOUT_INCLUDENATIVEMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_video_calling, LAYOUT_INCLUDEVIDEOCALLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_video_connected, LAYOUT_INCLUDEVIDEOCONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_video_passive_calling, LAYOUT_INCLUDEVIDEOPASSIVECALLING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_voice_connected, LAYOUT_INCLUDEVOICECONNECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_anchor_dialog, LAYOUT_ITEMANCHORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_anchor_plaza_layout, LAYOUT_ITEMANCHORPLAZALAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_audio_adapter_layout, LAYOUT_ITEMAUDIOADAPTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_country, LAYOUT_ITEMCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_country_hot, LAYOUT_ITEMCOUNTRYHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_daily_task, LAYOUT_ITEMDAILYTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_def_order, LAYOUT_ITEMDEFORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_details_gift, LAYOUT_ITEMDETAILSGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_details_socre, LAYOUT_ITEMDETAILSSOCRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_details_tag, LAYOUT_ITEMDETAILSTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_details_tag_linear, LAYOUT_ITEMDETAILSTAGLINEAR);
    // item_details_tags (158) sits next to item_details_tag_linear (157) and item_details_tag
    // (156). Each is a distinct resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_details_tags, LAYOUT_ITEMDETAILSTAGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_dialog_pay, LAYOUT_ITEMDIALOGPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_dialog_subscription, LAYOUT_ITEMDIALOGSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_dialog_subscription_pay, LAYOUT_ITEMDIALOGSUBSCRIPTIONPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_exchange, LAYOUT_ITEMEXCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_follow, LAYOUT_ITEMFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_game_info, LAYOUT_ITEMGAMEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_game_info_slot, LAYOUT_ITEMGAMEINFOSLOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_game_selector, LAYOUT_ITEMGAMESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_gift_foot, LAYOUT_ITEMGIFTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_god_girl_live_layout, LAYOUT_ITEMGODGIRLLIVELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_god_gril_layout, LAYOUT_ITEMGODGRILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_home_default, LAYOUT_ITEMHOMEDEFAULT);
    // item_home_full maps to 171, whose case builds LiveRoomBinding. activity_home (14) builds
    // LiveRoomBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_home_full, LAYOUT_ITEMHOMEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_im_recommend, LAYOUT_ITEMIMRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_like_header, LAYOUT_ITEMLIKEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_limited_gems, LAYOUT_ITEMLIMITEDGEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_limited_select, LAYOUT_ITEMLIMITEDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_location, LAYOUT_ITEMLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_music_add, LAYOUT_ITEMMUSICADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_music_select, LAYOUT_ITEMMUSICSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_native_game, LAYOUT_ITEMNATIVEGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_new_country, LAYOUT_ITEMNEWCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_ranking_list, LAYOUT_ITEMRANKINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_room_online, LAYOUT_ITEMROOMONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_room_online_user, LAYOUT_ITEMROOMONLINEUSER);
    // item_room_price maps to 184, whose case builds ItemUserBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_room_price, LAYOUT_ITEMROOMPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_room_records, LAYOUT_ITEMROOMRECORDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_room_topic_tag, LAYOUT_ITEMROOMTOPICTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_seat, LAYOUT_ITEMSEAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_see_header, LAYOUT_ITEMSEEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_select_users, LAYOUT_ITEMSELECTUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_short_video_feed_layout, LAYOUT_ITEMSHORTVIDEOFEEDLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_short_video_feed_layout_test, LAYOUT_ITEMSHORTVIDEOFEEDLAYOUTTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_sic_bo_record, LAYOUT_ITEMSICBORECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_square, LAYOUT_ITEMSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.keep_close_dialog, LAYOUT_KEEPCLOSEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_language_click, LAYOUT_LANGUAGECLICKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.language_item, LAYOUT_LANGUAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.live_fragment, LAYOUT_LIVEFRAGMENT);
    // activity_login maps to 198, whose case builds LiveVideoBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_login, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.main_account_common_terms, LAYOUT_MAINACCOUNTCOMMONTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.me_editor, LAYOUT_MEEDITORACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.message_offn_sound, LAYOUT_MESSAGEOFFACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_register_photos, LAYOUT_PHOTOSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.photos_del_dialog, LAYOUT_PHOTOSDELDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.popup_room_call, LAYOUT_POPUPROOMCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.popup_room_seat, LAYOUT_POPUPROOMSEAT);
    // dialog_anchor_invite1 maps to 206 (PUBLICANCHORDIALOG).
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_anchor_invite1, LAYOUT_PUBLICANCHORDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.public_check_dialog, LAYOUT_PUBLICCHECKDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.rank_activity, LAYOUT_RANKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.rank_heard, LAYOUT_RANKHEARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.rank_list_item, LAYOUT_RANKLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.rate_home_dialog, LAYOUT_RATEHOMEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.register_birthday_activiy, LAYOUT_REGISTERBIRTHDAYACTIVIY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_register_gender, LAYOUT_REGISTERGENDERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.room_contribtion_dialog, LAYOUT_ROOMCONTRIBTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_setting, LAYOUT_SETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.share_select_users_dialog, LAYOUT_SHARESELECTUSERSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.short_vedio_plary_fragment, LAYOUT_SHORTVEDIOPLARYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.short_video_feed_fragment, LAYOUT_SHORTVIDEOFEEDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.splash_banner_activity, LAYOUT_SPLASHBANNERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.view_anchor_task, LAYOUT_VIEWANCHORTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.view_limited_time, LAYOUT_VIEWLIMITEDTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.voice_fragment, LAYOUT_VOICEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.voice_head_item, LAYOUT_VOICEHEADITEM);
    // activity_web_view maps to 224, distinct from web_activity, which maps to 26 above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_web_view, LAYOUT_WEBVIEWMANAGER);
    // Keys from here on map to 225–291. Their order in this block does not matter, because
    // SparseIntArray sorts its keys.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_nine_lucky_panel, LAYOUT_ACTIVITYNINELUCKYPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.activity_single_choice, LAYOUT_ACTIVITYSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.audio_room_call, LAYOUT_AUDIOROOMCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.avatar_gift, LAYOUT_AVATARGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.boost_animated, LAYOUT_BOOSTANIMATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.boost_empty, LAYOUT_BOOSTEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.boost_user_card, LAYOUT_BOOSTUSERCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.card_list, LAYOUT_CARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.circle_avatar, LAYOUT_CIRCLEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.confirm_dialog, LAYOUT_CONFIRMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.corner_image_item, LAYOUT_CORNERIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.daily_task_fragment, LAYOUT_DAILYTASKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_award, LAYOUT_DIALOGAWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_black_list, LAYOUT_DIALOGBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_bonus_rules, LAYOUT_DIALOGBONUSRULES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_gift_select, LAYOUT_DIALOGGIFTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_level_up, LAYOUT_DIALOGLEVELUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.dialog_payment_method, LAYOUT_DIALOGPAYMENTMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_anchor, LAYOUT_FRAGMENTANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_anchor_plaza, LAYOUT_FRAGMENTANCHORPLAZA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_rank, LAYOUT_FRAGMENTRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_square_child, LAYOUT_FRAGMENTSQUARECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.fragment_square_nearby, LAYOUT_FRAGMENTSQUARENEARBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.image_text, LAYOUT_IMAGETEXT);
    // include_loading maps to 249, whose case builds IncludeLoadingBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.include_loading, LAYOUT_INCLUDELOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.info, LAYOUT_INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.invite_dialog, LAYOUT_INVITEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_active_user, LAYOUT_ITEMACTIVEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_anchor_list, LAYOUT_ITEMANCHORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_avatar, LAYOUT_ITEMAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_chat, LAYOUT_ITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_friend_select, LAYOUT_ITEMFRIENDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_level_badge, LAYOUT_ITEMLEVELBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_mic_status, LAYOUT_ITEMMICSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_pager, LAYOUT_ITEMPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.item_visitor, LAYOUT_ITEMVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.list_refresh, LAYOUT_LISTREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.message_header, LAYOUT_MESSAGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.multi_icon, LAYOUT_MULTIICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.multi_state_list, LAYOUT_MULTISTATELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.multi_state_refresh, LAYOUT_MULTISTATEREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.music_list_dialog, LAYOUT_MUSICLISTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.nation_live, LAYOUT_NATIONLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.overlay_item, LAYOUT_OVERLAYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.pay_banner_item, LAYOUT_PAYBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.pay_product_item, LAYOUT_PAYPRODUCTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.popularity, LAYOUT_POPULARITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.popup_menu, LAYOUT_POPUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.price_select_dialog, LAYOUT_PRICESELECTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.profile_base, LAYOUT_PROFILEBASE);
    // ramdomcall_gift_effect maps to 276.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.ramdomcall_gift_effect, LAYOUT_RAMDOMCALLGIFTEFFECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.rank_fragment, LAYOUT_RANKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.rank_list, LAYOUT_RANKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.recycler_list, LAYOUT_RECYCLERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.refresh_list, LAYOUT_REFRESHLIST);
    // refresh_list2 and refresh_list_3 are spelled differently. The R.layout field names must
    // follow the resource names exactly for this to compile.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.refresh_list2, LAYOUT_REFRESHLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.refresh_list_3, LAYOUT_REFRESHLIST3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.story_fragment, LAYOUT_STORYFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.tab_pager_header, LAYOUT_TABPAGERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.text_pair, LAYOUT_TEXTPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.text_triple, LAYOUT_TEXTTRIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.tip_dialog, LAYOUT_TIPDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.video_call_connecting, LAYOUT_VIDEOCALLCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.video_call_incoming, LAYOUT_VIDEOCALLINCOMING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.voice_call_calling, LAYOUT_VOICECALLCALLING);
    // If two puts in this block ever shared an R.layout id, SparseIntArray.put would overwrite the
    // first value. The earlier layout's case would then be unreachable through this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sysaza.live.R.layout.voice_call_incoming, LAYOUT_VOICECALLINCOMING);
  }

  /**
   * Builds the binding object for a single inflated root view. It maps layoutId to an index (0
   * when unknown), requires a non-null tag on view, then compares the tag in that index's case
   * against one exact string. A match constructs the binding with component and view. A mismatch
   * throws IllegalArgumentException naming the layout and the tag received. Example:
   * R.layout.boost gives index 5; a tag of "layout/boost_0" yields an ActivityBoostBinding, while
   * "layout/boost_cancel_0" throws rather than build the other class.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Turns the resource id into a dense 1..291 index so the switch can dispatch on small
    // constants instead of resource ids. An unknown id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // This test is the only membership check. An unknown id skips getTag entirely, so an untagged
    // view from another module's layout gets null here instead of an exception.
    if(localizedLayoutId > 0) {
      // The tag is read once and reused by the case. A null view throws NullPointerException at
      // this call, but only for a known id. A tag that is not a String never equals any case
      // literal and so reaches that case's throw, whose message shows the tag's toString.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here with one shared message before any case runs, so no
        // layout-specific message is ever produced for it.
        throw new RuntimeException("view must have a tag");
      }
      // Every case below either returns a new binding or throws. None falls through to the next
      // label, and the braces give each case its own scope.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMUSIC: {
          // The match is exact equals, not a prefix test. "layout/activity_add_music_1", or the
          // same string with a trailing space, fails and throws.
          if ("layout/activity_add_music_0".equals(tag)) {
            // Nothing is cached. Each call that reaches a return constructs a new binding with
            // new.
            return new ActivityAddMusicBinding(component, view);
          }
          // The message embeds the layout name and the raw tag. Passing a boost view with this id
          // gives "The tag for activity_add_music is invalid. Received: layout/boost_0".
          throw new IllegalArgumentException("The tag for activity_add_music is invalid. Received: " + tag);
        }
        // The tag literal and the message use voice_call, the layout's own name, while the label
        // uses the constant. Log searches should use the layout name.
        case  LAYOUT_ACTIVITYAUDIOCALL: {
          if ("layout/voice_call_0".equals(tag)) {
            return new ActivityAudioCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOROOM: {
          if ("layout/activity_audio_room_0".equals(tag)) {
            return new ActivityAudioRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_room is invalid. Received: " + tag);
        }
        // The diamonds tag and the "layout/activity_audio_room_0" tag of index 3 are different
        // strings. A diamonds view passed with index 3's id throws there instead of becoming an
        // ActivityAudioRoomBinding.
        case  LAYOUT_ACTIVITYAUDIOROOMDIAMONDS: {
          if ("layout/activity_audio_room_diamonds_0".equals(tag)) {
            return new ActivityAudioRoomDiamondsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_room_diamonds is invalid. Received: " + tag);
        }
        // Example: getDataBinder(c, v, R.layout.boost) with v tagged "layout/boost_0" returns an
        // ActivityBoostBinding constructed from c and v.
        case  LAYOUT_ACTIVITYBOOST: {
          if ("layout/boost_0".equals(tag)) {
            return new ActivityBoostBinding(component, view);
          }
          // A boost_cancel view passed with R.layout.boost lands here and throws "The tag for
          // boost is invalid. Received: layout/boost_cancel_0".
          throw new IllegalArgumentException("The tag for boost is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBOOSTCANCEL: {
          if ("layout/boost_cancel_0".equals(tag)) {
            return new ActivityBoostCancelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_cancel is invalid. Received: " + tag);
        }
        // video_call builds ActivityCallBinding and voice_call (index 2) builds
        // ActivityAudioCallBinding. The layout id, not the class name, picks the case.
        case  LAYOUT_ACTIVITYCALL: {
          if ("layout/video_call_0".equals(tag)) {
            return new ActivityCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_call is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEROOM: {
          if ("layout/activity_create_room_0".equals(tag)) {
            return new ActivityCreateRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_room is invalid. Received: " + tag);
        }
        // daily_sign_in and fragment_daily_signin (index 90) have different tags and bindings, so
        // neither case accepts the other's view.
        case  LAYOUT_ACTIVITYDAILYSIGNIN: {
          if ("layout/daily_sign_in_0".equals(tag)) {
            return new ActivityDailySigninBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_sign_in is invalid. Received: " + tag);
        }
        // activity_details builds LiveRoomPageBinding. A caller casting the result to a class
        // named after activity_details would get a ClassCastException.
        case  LAYOUT_ACTIVITYDETAILS: {
          if ("layout/activity_details_0".equals(tag)) {
            return new LiveRoomPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAILSPHOTOS: {
          if ("layout/details_photos_0".equals(tag)) {
            return new ActivityDetailsPhotosBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for details_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFACTMATCH: {
          if ("layout/activity_fact_match_0".equals(tag)) {
            return new ActivityFactMatchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fact_match is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWME: {
          if ("layout/activity_follow_me_0".equals(tag)) {
            return new ActivityFollowMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_me is invalid. Received: " + tag);
        }
        // activity_home builds LiveRoomBindingImpl here, while item_home_full (index 171) builds
        // LiveRoomBinding. Keep the two apart when editing either case.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new LiveRoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIMITEDGEMS: {
          if ("layout/activity_limited_gems_0".equals(tag)) {
            return new ActivityLimitedGemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_limited_gems is invalid. Received: " + tag);
        }
        // LAYOUT_ACTIVITYLIVE's view must carry "layout/video_loading_0". The tag follows the
        // layout file, not the constant.
        case  LAYOUT_ACTIVITYLIVE: {
          if ("layout/video_loading_0".equals(tag)) {
            return new ActivityLiveBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_loading is invalid. Received: " + tag);
        }
        // live_pricing_activity is bound by DetailHeaderBinding. The class name gives no hint of
        // the layout, so look it up here before casting.
        case  LAYOUT_ACTIVITYLIVEPRICING: {
          if ("layout/live_pricing_activity_0".equals(tag)) {
            return new DetailHeaderBinding(component, view);
          }
          // The message names live_pricing_activity, the same stem as the tag it expects.
          throw new IllegalArgumentException("The tag for live_pricing_activity is invalid. Received: " + tag);
        }
        // activity_location builds SvgaPanelBindingImpl. fragment_location (94) and location_home
        // (126) are different layouts with their own bindings.
        case  LAYOUT_ACTIVITYLOCATION: {
          if ("layout/activity_location_0".equals(tag)) {
            return new SvgaPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMULTIPLECHOICE: {
          if ("layout/activity_multiple_choice_0".equals(tag)) {
            return new ActivityMultipleChoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multiple_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERRECORDS: {
          if ("layout/activity_order_records_0".equals(tag)) {
            return new ActivityOrderRecordsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_records is invalid. Received: " + tag);
        }
        // activity_records and activity_order_records (index 21) differ by "order_", and exact
        // matching keeps a records view out of the order-records case.
        case  LAYOUT_ACTIVITYRECORDS: {
          if ("layout/activity_records_0".equals(tag)) {
            return new ActivityRecordsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_records is invalid. Received: " + tag);
        }
        // report_details is bound by SearchInputBinding.
        case  LAYOUT_ACTIVITYREPORTDETAILS: {
          if ("layout/report_details_0".equals(tag)) {
            return new SearchInputBinding(component, view);
          }
          // The message names report_details, the layout, so logs never show the
          // ACTIVITYREPORTDETAILS constant.
          throw new IllegalArgumentException("The tag for report_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEEME: {
          if ("layout/activity_see_me_0".equals(tag)) {
            return new ActivitySeeMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_see_me is invalid. Received: " + tag);
        }
        // activity_wallets is bound by GiftPanelBinding.
        case  LAYOUT_ACTIVITYWALLET: {
          if ("layout/activity_wallets_0".equals(tag)) {
            return new GiftPanelBinding(component, view);
          }
          // The message names activity_wallets. A wallets-fragment view passed with this id would
          // show its own tag after "Received:".
          throw new IllegalArgumentException("The tag for activity_wallets is invalid. Received: " + tag);
        }
        // web_activity builds ActivityWebviewBinding. The different layout activity_web_view is
        // handled at index 224 with WebViewBinding.
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/web_activity_0".equals(tag)) {
            return new ActivityWebviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for web_activity is invalid. Received: " + tag);
        }
        // adapter_item_signin builds CardGiftBindingImpl.
        case  LAYOUT_ADAPTERITEMSIGNIN: {
          if ("layout/adapter_item_signin_0".equals(tag)) {
            return new CardGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_signin is invalid. Received: " + tag);
        }
        // The task banner and task level items (28 and 29) each accept only their own tag.
        case  LAYOUT_ADAPTERITEMTASKBANNER: {
          if ("layout/adapter_item_task_banner_0".equals(tag)) {
            return new AdapterItemTaskBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_task_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERITEMTASKLEVEL: {
          if ("layout/adapter_item_task_level_0".equals(tag)) {
            return new AdapterItemTaskLevelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_item_task_level is invalid. Received: " + tag);
        }
        // ads_reward_dialog is bound by TitleBarBinding.
        case  LAYOUT_ADSREWARDDIALOG: {
          if ("layout/ads_reward_dialog_0".equals(tag)) {
            return new TitleBarBinding(component, view);
          }
          // The message names ads_reward_dialog; any other tag on this id ends here.
          throw new IllegalArgumentException("The tag for ads_reward_dialog is invalid. Received: " + tag);
        }
        // anchor_plaza_fragment is bound by AnchorPlazaFragmentBindingImpl. That is distinct from
        // TabLayoutBindingImpl, which charmers_rank_fragment uses. Swapping them throws
        // ClassCastException at the caller.
        case  LAYOUT_ANCHORPLAZAFRAGMENT: {
          if ("layout/anchor_plaza_fragment_0".equals(tag)) {
            return new AnchorPlazaFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for anchor_plaza_fragment is invalid. Received: " + tag);
        }
        // announcement_activity and announcement_item (32 and 33) bind to separate classes; their
        // tags differ after "announcement_".
        case  LAYOUT_ANNOUNCEMENTACTIVITY: {
          if ("layout/announcement_activity_0".equals(tag)) {
            return new AnnouncementActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for announcement_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_ANNOUNCEMENTITEM: {
          if ("layout/announcement_item_0".equals(tag)) {
            return new AnnouncementItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for announcement_item is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOFRAGMENT: {
          if ("layout/audio_fragment_0".equals(tag)) {
            return new AudioFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDITDIALOG: {
          if ("layout/audit_dialog_0".equals(tag)) {
            return new AuditDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audit_dialog is invalid. Received: " + tag);
        }
        // auth_estimate_item_recycler builds CheckableItemBinding. dialog_auth_estimate at index
        // 51 builds ProfileBinding.
        case  LAYOUT_AUTHESTIMATEITEMRECYCLER: {
          if ("layout/auth_estimate_item_recycler_0".equals(tag)) {
            return new CheckableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for auth_estimate_item_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_BANNERHOMEFULL: {
          if ("layout/banner_home_full_0".equals(tag)) {
            return new BannerHomeFullBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for banner_home_full is invalid. Received: " + tag);
        }
        // base_activity_container builds ToastBinding.
        case  LAYOUT_BASEACTIVITYCONTAINER: {
          if ("layout/base_activity_container_0".equals(tag)) {
            return new ToastBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_container is invalid. Received: " + tag);
        }
        // The daily, rank and weekly charmers layouts use three indexes (39, 40, 41) and three
        // classes. Only daily and weekly are named after their layouts.
        case  LAYOUT_CHARMERSDAILYFRAGMENT: {
          if ("layout/charmers_daily_fragment_0".equals(tag)) {
            return new CharmersDailyFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for charmers_daily_fragment is invalid. Received: " + tag);
        }
        // charmers_rank_fragment is bound by TabLayoutBindingImpl.
        case  LAYOUT_CHARMERSRANKFRAGMENT: {
          if ("layout/charmers_rank_fragment_0".equals(tag)) {
            return new TabLayoutBindingImpl(component, view);
          }
          // The message names charmers_rank_fragment; a daily or weekly charmers view passed with
          // this id throws here.
          throw new IllegalArgumentException("The tag for charmers_rank_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHARMERSWEEKLYFRAGMENT: {
          if ("layout/charmers_weekly_fragment_0".equals(tag)) {
            return new CharmersWeeklyFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for charmers_weekly_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CLOSECHATFRAGMENT: {
          if ("layout/close_chat_fragment_0".equals(tag)) {
            return new CloseChatFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for close_chat_fragment is invalid. Received: " + tag);
        }
        // close_chat_item builds UserCardBinding, while close_chat_fragment just above builds
        // CloseChatFragmentBinding.
        case  LAYOUT_CLOSECHATITEM: {
          if ("layout/close_chat_item_0".equals(tag)) {
            return new UserCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for close_chat_item is invalid. Received: " + tag);
        }
        // coin_activity_head builds PieChartBindingImpl.
        case  LAYOUT_COINACTIVITYHEAD: {
          if ("layout/coin_activity_head_0".equals(tag)) {
            return new PieChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_activity_head is invalid. Received: " + tag);
        }
        // activity_coin_date is reached through LAYOUT_COINDATEACTIVITY, and the tag follows the
        // layout's word order.
        case  LAYOUT_COINDATEACTIVITY: {
          if ("layout/activity_coin_date_0".equals(tag)) {
            return new CoinDateActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_coin_date is invalid. Received: " + tag);
        }
        case  LAYOUT_COINLISTITEM: {
          if ("layout/coin_list_item_0".equals(tag)) {
            return new CoinListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_list_item is invalid. Received: " + tag);
        }
        // The four custeme cases compare against tags spelled as the layouts are. Renaming the
        // layouts without updating these literals and the tag map would make these cases throw.
        case  LAYOUT_CUSTEMEBANNEDDIALOG: {
          if ("layout/custeme_banned_dialog_0".equals(tag)) {
            return new CustemeBannedDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custeme_banned_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTEMEDELETEACCOUNTDIALOG: {
          if ("layout/custeme_delete_account_dialog_0".equals(tag)) {
            return new CustemeDeleteAccountDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custeme_delete_account_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTEMEDIALOG: {
          if ("layout/custeme_dialog_0".equals(tag)) {
            return new CustemeDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custeme_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTEMEDIALOGBOTTOM: {
          if ("layout/custeme_dialog_bottom_0".equals(tag)) {
            return new CustemeDialogBottomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for custeme_dialog_bottom is invalid. Received: " + tag);
        }
        // dialog_auth_estimate is bound by ProfileBinding. That is not ItemProfileBinding
        // (rank_list_item) or ItemSquareBindingImpl (item_square).
        case  LAYOUT_DIALOGAUTHESTIMATE: {
          if ("layout/dialog_auth_estimate_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          // The message names dialog_auth_estimate, not the ProfileBinding class built on success.
          throw new IllegalArgumentException("The tag for dialog_auth_estimate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        // image is bound by ImageBindingImpl. Its neighbour dialog_common uses
        // DialogCommonBinding; the tags differ only by "_loading", and exact matching keeps them
        // apart.
        case  LAYOUT_DIALOGCOMMONLOADING: {
          if ("layout/image_0".equals(tag)) {
            return new ImageBindingImpl(component, view);
          }
          // The message names the layout image, the shortest layout stem in this switch apart from
          // info.
          throw new IllegalArgumentException("The tag for image is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUNTRY: {
          if ("layout/dialog_country_0".equals(tag)) {
            return new DialogCountryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_country is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGAMEINFO: {
          if ("layout/dialog_game_info_0".equals(tag)) {
            return new DialogGameInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_info is invalid. Received: " + tag);
        }
        // dialog_game_selector builds RecyclerPageBinding. item_game_selector (index 166) builds
        // ItemGameSelectorBinding.
        case  LAYOUT_DIALOGGAMESELECTOR: {
          if ("layout/dialog_game_selector_0".equals(tag)) {
            return new RecyclerPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_game_selector is invalid. Received: " + tag);
        }
        // dialog_gift builds DialogGiftBindingImpl. dialog_gift_select at index 240 builds
        // DialogGiftSelectBindingImpl.
        case  LAYOUT_DIALOGGIFT: {
          if ("layout/dialog_gift_0".equals(tag)) {
            return new DialogGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift is invalid. Received: " + tag);
        }
        // dialog_gift_animation is bound by BadgeBindingImpl. dialog_gift uses DialogGiftBindingImpl,
        // and its tag is a prefix of this one, which exact matching does not confuse.
        case  LAYOUT_DIALOGGIFTANIMATION: {
          if ("layout/dialog_gift_animation_0".equals(tag)) {
            return new BadgeBindingImpl(component, view);
          }
          // The message names dialog_gift_animation. Passing a dialog_gift view with this id
          // reports "Received: layout/dialog_gift_0".
          throw new IllegalArgumentException("The tag for dialog_gift_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLIMITEDGEMS: {
          if ("layout/dialog_limited_gems_0".equals(tag)) {
            return new DialogLimitedGemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_limited_gems is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMUSICSELECT: {
          if ("layout/dialog_music_select_0".equals(tag)) {
            return new DialogMusicSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_music_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNINELUCKYPANEL: {
          if ("layout/dialog_nine_lucky_panel_0".equals(tag)) {
            return new DialogNineLuckyPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_nine_lucky_panel is invalid. Received: " + tag);
        }
        // dialog_lucky_reward is bound by GiftItemBinding. dialog_nine_lucky_panel uses
        // DialogNineLuckyPanelBinding.
        case  LAYOUT_DIALOGNINELUCKYPANELREWARD: {
          if ("layout/dialog_lucky_reward_0".equals(tag)) {
            return new GiftItemBinding(component, view);
          }
          // The message names dialog_lucky_reward. A holder or dialog nine lucky panel view passed
          // with this id throws here.
          throw new IllegalArgumentException("The tag for dialog_lucky_reward is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGONLINEUSER: {
          if ("layout/dialog_online_user_0".equals(tag)) {
            return new DialogOnlineUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_online_user is invalid. Received: " + tag);
        }
        // dialog_pay builds BannerTabsBinding. The guide, keep and proxy dialogs below share the
        // "layout/dialog_pay_" start but none equals "layout/dialog_pay_0".
        case  LAYOUT_DIALOGPAY: {
          if ("layout/dialog_pay_0".equals(tag)) {
            return new BannerTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYGUIDE: {
          if ("layout/dialog_pay_guide_0".equals(tag)) {
            return new DialogPayGuideBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYKEEP: {
          if ("layout/dialog_pay_keep_0".equals(tag)) {
            return new DialogPayKeepBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_keep is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYPROXY: {
          if ("layout/dialog_pay_proxy_0".equals(tag)) {
            return new DialogPayProxyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pay_proxy is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSION: {
          if ("layout/dialog_permission_0".equals(tag)) {
            return new DialogPermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        // dialog_records_dialog builds RefreshPageBinding.
        case  LAYOUT_DIALOGRECORDSDIALOG: {
          if ("layout/dialog_records_dialog_0".equals(tag)) {
            return new RefreshPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_records_dialog is invalid. Received: " + tag);
        }
        // dialog_report is bound by DialogReportBindingImpl. dialog_report_select, whose tag extends
        // this one, uses DialogReportSelectBinding.
        case  LAYOUT_DIALOGREPORT: {
          if ("layout/dialog_report_0".equals(tag)) {
            return new DialogReportBindingImpl(component, view);
          }
          // The message names dialog_report. A dialog_report_select view passed with this id
          // reports its own longer tag here.
          throw new IllegalArgumentException("The tag for dialog_report is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREPORTSELECT: {
          if ("layout/dialog_report_select_0".equals(tag)) {
            return new DialogReportSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_report_select is invalid. Received: " + tag);
        }
        // dialog_room_time and dialog_room_time_confirm are indexes 72 and 73. A confirm view
        // passed with index 72's id throws here.
        case  LAYOUT_DIALOGROOMTIME: {
          if ("layout/dialog_room_time_0".equals(tag)) {
            return new DialogRoomTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_time is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGROOMTIMECONFIRM: {
          if ("layout/dialog_room_time_confirm_0".equals(tag)) {
            return new DialogRoomTimeConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_room_time_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETDOWNCONFIRM: {
          if ("layout/dialog_set_down_confirm_0".equals(tag)) {
            return new DialogSetDownConfirmBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_down_confirm is invalid. Received: " + tag);
        }
        // dialog_sic_bo_record builds ChatPanelBinding. item_sic_bo_record (index 192) builds
        // ItemSicBoRecordBinding.
        case  LAYOUT_DIALOGSICBORECORD: {
          if ("layout/dialog_sic_bo_record_0".equals(tag)) {
            return new ChatPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_sic_bo_record is invalid. Received: " + tag);
        }
        // sign_in_reward_dialog builds DialogSigninRewardBinding. The tag starts with "sign_in",
        // as the layout does.
        case  LAYOUT_DIALOGSIGNINREWARD: {
          if ("layout/sign_in_reward_dialog_0".equals(tag)) {
            return new DialogSigninRewardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sign_in_reward_dialog is invalid. Received: " + tag);
        }
        // dialog_subscription builds ChannelTabsBinding, not either subscription item class used
        // at 160 and 161.
        case  LAYOUT_DIALOGSUBSCRIPTION: {
          if ("layout/dialog_subscription_0".equals(tag)) {
            return new ChannelTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscription is invalid. Received: " + tag);
        }
        // The tag keeps the lelvel spelling of the layout, though the class built is
        // DialogTaskLevelBinding.
        case  LAYOUT_DIALOGTASKLELVEL: {
          if ("layout/dialog_task_lelvel_0".equals(tag)) {
            return new DialogTaskLevelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_lelvel is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUSERDETAILS: {
          if ("layout/dialog_user_details_0".equals(tag)) {
            return new DialogUserDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_user_details is invalid. Received: " + tag);
        }
        // me_editext builds EditextActivityBinding. me_editor at index 200 is a different layout
        // with a different tag.
        case  LAYOUT_EDITEXTACTIVITY: {
          if ("layout/me_editext_0".equals(tag)) {
            return new EditextActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for me_editext is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        // first_email_activity builds LoginFormBinding, while activity_login (index 198) builds
        // LiveVideoBinding.
        case  LAYOUT_FIRSTEMAILACTIVITY: {
          if ("layout/first_email_activity_0".equals(tag)) {
            return new LoginFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for first_email_activity is invalid. Received: " + tag);
        }
        // activity_register_first_name is bound by EditProfileBindingImpl. That is distinct from
        // EditProfileBinding, which rate_home_dialog uses.
        case  LAYOUT_FIRSTNAMEACTIVITY: {
          if ("layout/activity_register_first_name_0".equals(tag)) {
            return new EditProfileBindingImpl(component, view);
          }
          // The message names activity_register_first_name. The tag lookup needs that full layout
          // name, not FIRSTNAMEACTIVITY.
          throw new IllegalArgumentException("The tag for activity_register_first_name is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIODAILY: {
          if ("layout/fragment_audio_daily_0".equals(tag)) {
            return new FragmentAudioDailyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_daily is invalid. Received: " + tag);
        }
        // The compare, example and im boost fragments (85, 86, 87) each have their own tag and
        // binding.
        case  LAYOUT_FRAGMENTBOOSTCOMPARE: {
          if ("layout/fragment_boost_compare_0".equals(tag)) {
            return new FragmentBoostCompareBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boost_compare is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOSTEXAMPLE: {
          if ("layout/fragment_boost_example_0".equals(tag)) {
            return new FragmentBoostExampleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boost_example is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOSTIM: {
          if ("layout/fragment_boost_im_0".equals(tag)) {
            return new FragmentBoostImBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boost_im is invalid. Received: " + tag);
        }
        // statistics_panel is bound by StatisticsPanelBinding.
        case  LAYOUT_FRAGMENTCOINDETAIL: {
          if ("layout/statistics_panel_0".equals(tag)) {
            return new StatisticsPanelBinding(component, view);
          }
          // The message names statistics_panel, so logs for this case never mention coin detail.
          throw new IllegalArgumentException("The tag for statistics_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDAILYREWARDS: {
          if ("layout/fragment_daily_rewards_0".equals(tag)) {
            return new FragmentDailyRewardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_rewards is invalid. Received: " + tag);
        }
        // fragment_daily_signin builds RoomListBinding.
        case  LAYOUT_FRAGMENTDAILYSIGNIN: {
          if ("layout/fragment_daily_signin_0".equals(tag)) {
            return new RoomListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_daily_signin is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDREAMVIDEOPREVIEW: {
          if ("layout/fragment_dream_video_preview_0".equals(tag)) {
            return new FragmentDreamVideoPreviewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dream_video_preview is invalid. Received: " + tag);
        }
        // The layout is home_fragment. The tag follows it, not the FRAGMENTHOME constant.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/home_fragment_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_fragment is invalid. Received: " + tag);
        }
        // The tag ends in hot_list, taken from the layout fragment_hot_list.
        case  LAYOUT_FRAGMENTHOT: {
          if ("layout/fragment_hot_list_0".equals(tag)) {
            return new FragmentHotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_hot_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCATION: {
          if ("layout/fragment_location_0".equals(tag)) {
            return new FragmentLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_location is invalid. Received: " + tag);
        }
        // live_room_fragment is bound by LiveRoomFragmentBindingImpl.
        case  LAYOUT_FRAGMENTME: {
          if ("layout/live_room_fragment_0".equals(tag)) {
            return new LiveRoomFragmentBindingImpl(component, view);
          }
          // The message names live_room_fragment; there is no "fragment_me" tag anywhere in this
          // file.
          throw new IllegalArgumentException("The tag for live_room_fragment is invalid. Received: " + tag);
        }
        // message_fragment is bound by MessageFragmentBindingImpl.
        case  LAYOUT_FRAGMENTMESSAGE: {
          if ("layout/message_fragment_0".equals(tag)) {
            return new MessageFragmentBindingImpl(component, view);
          }
          // The message names message_fragment, the layout behind LAYOUT_FRAGMENTMESSAGE.
          throw new IllegalArgumentException("The tag for message_fragment is invalid. Received: " + tag);
        }
        // pay_fragment builds FragmentPayBinding.
        case  LAYOUT_FRAGMENTPAY: {
          if ("layout/pay_fragment_0".equals(tag)) {
            return new FragmentPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_fragment is invalid. Received: " + tag);
        }
        // fragment_square is bound by FragmentSquareBindingImpl. Its tag is a prefix of the no_vip,
        // online and vip tags, which map to other classes.
        case  LAYOUT_FRAGMENTSQUARE: {
          if ("layout/fragment_square_0".equals(tag)) {
            return new FragmentSquareBindingImpl(component, view);
          }
          // The message names fragment_square. A child, nearby, online, no_vip or vip square view
          // passed with this id reports its own tag here.
          throw new IllegalArgumentException("The tag for fragment_square is invalid. Received: " + tag);
        }
        // fragment_square_no_vip builds FragmentSquareNoVipBinding, the only square class in this
        // group without the Impl suffix.
        case  LAYOUT_FRAGMENTSQUARENOVIP: {
          if ("layout/fragment_square_no_vip_0".equals(tag)) {
            return new FragmentSquareNoVipBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_no_vip is invalid. Received: " + tag);
        }
        // fragment_square_online builds FragmentSquareOnlineBinding. The child and nearby square
        // fragments come later, at 246 and 247.
        case  LAYOUT_FRAGMENTSQUAREONLINE: {
          if ("layout/fragment_square_online_0".equals(tag)) {
            return new FragmentSquareOnlineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_online is invalid. Received: " + tag);
        }
        // fragment_square_vip is bound by FragmentSquareVipBindingImpl. fragment_square_no_vip uses
        // FragmentSquareNoVipBinding; the two tags differ by "no_".
        case  LAYOUT_FRAGMENTSQUAREVIP: {
          if ("layout/fragment_square_vip_0".equals(tag)) {
            return new FragmentSquareVipBindingImpl(component, view);
          }
          // The message names fragment_square_vip; a no_vip view with this id is rejected here.
          throw new IllegalArgumentException("The tag for fragment_square_vip is invalid. Received: " + tag);
        }
        // fragment_subscription builds FragmentSubscriptionBindingImpl; dialog_subscription at 77
        // builds ChannelTabsBinding.
        case  LAYOUT_FRAGMENTSUBSCRIPTION: {
          if ("layout/fragment_subscription_0".equals(tag)) {
            return new FragmentSubscriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription is invalid. Received: " + tag);
        }
        // fragment_wallets_diamonds is bound by RankingBinding. fragment_wallets_gem uses
        // FragmentWalletsGemBindingImpl.
        case  LAYOUT_FRAGMENTWALLETSDIAMONDS: {
          if ("layout/fragment_wallets_diamonds_0".equals(tag)) {
            return new RankingBinding(component, view);
          }
          // The message names fragment_wallets_diamonds. A gem view passed with this id reports
          // "layout/fragment_wallets_gem_0".
          throw new IllegalArgumentException("The tag for fragment_wallets_diamonds is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLETSGEM: {
          if ("layout/fragment_wallets_gem_0".equals(tag)) {
            return new FragmentWalletsGemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallets_gem is invalid. Received: " + tag);
        }
        // activity_ad_get_coin builds GetCoinActivityBinding; get_coin_list_item is the next case.
        case  LAYOUT_GETCOINACTIVITY: {
          if ("layout/activity_ad_get_coin_0".equals(tag)) {
            return new GetCoinActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ad_get_coin is invalid. Received: " + tag);
        }
        case  LAYOUT_GETCOINLISTITEM: {
          if ("layout/get_coin_list_item_0".equals(tag)) {
            return new GetCoinListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for get_coin_list_item is invalid. Received: " + tag);
        }
        // activity_gift_record builds GiftRecordsActivityBinding. activity_gift_record_user (113)
        // has a longer tag and its own class.
        case  LAYOUT_GIFTRECORDSACTIVITY: {
          if ("layout/activity_gift_record_0".equals(tag)) {
            return new GiftRecordsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_record is invalid. Received: " + tag);
        }
        // gift_records_item builds SimpleCardBinding.
        case  LAYOUT_GIFTRECORDSITEM: {
          if ("layout/gift_records_item_0".equals(tag)) {
            return new SimpleCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_records_item is invalid. Received: " + tag);
        }
        // gift_records_list_item builds ProfileCardBindingImpl. gift_records_list_user_item, in
        // the next case, builds GiftRecordsListUserItemBinding.
        case  LAYOUT_GIFTRECORDSLISTITEM: {
          if ("layout/gift_records_list_item_0".equals(tag)) {
            return new ProfileCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_records_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTRECORDSLISTUSERITEM: {
          if ("layout/gift_records_list_user_item_0".equals(tag)) {
            return new GiftRecordsListUserItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_records_list_user_item is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTTABACTIVITY: {
          if ("layout/activity_gift_tab_0".equals(tag)) {
            return new GiftTabActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTTOGIVEFRAGMENT: {
          if ("layout/gift_to_give_fragment_0".equals(tag)) {
            return new GiftToGiveFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for gift_to_give_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GIFTUSERRECORDSACTIVITY: {
          if ("layout/activity_gift_record_user_0".equals(tag)) {
            return new GiftUserRecordsActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gift_record_user is invalid. Received: " + tag);
        }
        // god_gril_head builds SimpleContainerBinding.
        case  LAYOUT_GODGRILHEAD: {
          if ("layout/god_gril_head_0".equals(tag)) {
            return new SimpleContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for god_gril_head is invalid. Received: " + tag);
        }
        case  LAYOUT_GODGRILLISTFRAGMENT: {
          if ("layout/god_gril_list_fragment_0".equals(tag)) {
            return new GodGrilListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for god_gril_list_fragment is invalid. Received: " + tag);
        }
        // guide_view builds FollowBinding. item_follow at 163 builds ItemFollowBinding.
        case  LAYOUT_GUIDEVIEW: {
          if ("layout/guide_view_0".equals(tag)) {
            return new FollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_view is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERLIKE: {
          if ("layout/header_like_0".equals(tag)) {
            return new HeaderLikeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_like is invalid. Received: " + tag);
        }
        // header_nation and header_nation_item are indexes 118 and 119, and each accepts only its
        // own tag.
        case  LAYOUT_HEADERNATION: {
          if ("layout/header_nation_0".equals(tag)) {
            return new HeaderNationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_nation is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERNATIONITEM: {
          if ("layout/header_nation_item_0".equals(tag)) {
            return new HeaderNationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_nation_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERSEEME: {
          if ("layout/header_see_me_0".equals(tag)) {
            return new HeaderSeeMeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_see_me is invalid. Received: " + tag);
        }
        // The tag keeps the framgment spelling of the layout; the weekly and rank heros tags spell
        // "fragment".
        case  LAYOUT_HEROSDAILYFRAMGMENT: {
          if ("layout/heros_daily_framgment_0".equals(tag)) {
            return new HerosDailyFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for heros_daily_framgment is invalid. Received: " + tag);
        }
        case  LAYOUT_HEROSRANKFRAGMENT: {
          if ("layout/heros_rank_fragment_0".equals(tag)) {
            return new HerosRankFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for heros_rank_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_HEROSWEEKLYFRAGMENT: {
          if ("layout/heros_weekly_fragment_0".equals(tag)) {
            return new HerosWeeklyFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for heros_weekly_fragment is invalid. Received: " + tag);
        }
        // holder_nine_lucky_panel and its _action variant are distinct layouts. The dialog and
        // activity nine lucky panels are at 61 and 225.
        case  LAYOUT_HOLDERNINELUCKYPANEL: {
          if ("layout/holder_nine_lucky_panel_0".equals(tag)) {
            return new HolderNineLuckyPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_nine_lucky_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_HOLDERNINELUCKYPANELACTION: {
          if ("layout/holder_nine_lucky_panel_action_0".equals(tag)) {
            return new HolderNineLuckyPanelActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for holder_nine_lucky_panel_action is invalid. Received: " + tag);
        }
        // location_home builds HomeNewLocationBinding.
        case  LAYOUT_HOMENEWLOCATION: {
          if ("layout/location_home_0".equals(tag)) {
            return new HomeNewLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for location_home is invalid. Received: " + tag);
        }
        // hot_anchor_plaza_layout builds StateRefreshListBinding. item_anchor_plaza_layout (148)
        // builds ItemAnchorPlazaLayoutBinding.
        case  LAYOUT_HOTANCHORPLAZALAYOUT: {
          if ("layout/hot_anchor_plaza_layout_0".equals(tag)) {
            return new StateRefreshListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for hot_anchor_plaza_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_IMCONVLISTFRAGMENT: {
          if ("layout/im_conv_list_fragment_0".equals(tag)) {
            return new ImConvListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_conv_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMDIALOGCONVMENU: {
          if ("layout/im_dialog_conv_menu_0".equals(tag)) {
            return new ImDialogConvMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_dialog_conv_menu is invalid. Received: " + tag);
        }
        // im_gift_dialog and im_gift_request_dialog are cases 130 and 131; a request-dialog view
        // passed with this id throws here.
        case  LAYOUT_IMGIFTDIALOG: {
          if ("layout/im_gift_dialog_0".equals(tag)) {
            return new ImGiftDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_gift_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGIFTREQUESTDIALOG: {
          if ("layout/im_gift_request_dialog_0".equals(tag)) {
            return new ImGiftRequestDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_gift_request_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMINVITEDIALOG: {
          if ("layout/im_invite_dialog_0".equals(tag)) {
            return new ImInviteDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_invite_dialog is invalid. Received: " + tag);
        }
        // im_invite_live_video_dialog and im_invite_dialog (132) have separate tags and classes.
        case  LAYOUT_IMINVITELIVEVIDEODIALOG: {
          if ("layout/im_invite_live_video_dialog_0".equals(tag)) {
            return new ImInviteLiveVideoDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_invite_live_video_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMLIKELISTFRAGMENT: {
          if ("layout/im_like_list_fragment_0".equals(tag)) {
            return new ImLikeListFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_like_list_fragment is invalid. Received: " + tag);
        }
        // The send and unlock privacy dialogs (135 and 136) use different tags and classes.
        case  LAYOUT_IMPRIVACYPICSENDDIALOG: {
          if ("layout/im_privacy_pic_send_dialog_0".equals(tag)) {
            return new ImPrivacyPicSendDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_privacy_pic_send_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMPRIVACYPICUNLOCKDIALOG: {
          if ("layout/im_privacy_pic_unlock_dialog_0".equals(tag)) {
            return new ImPrivacyPicUnlockDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_privacy_pic_unlock_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_IMVIDEOREWARDDIALOG: {
          if ("layout/im_video_reward_dialog_0".equals(tag)) {
            return new ImVideoRewardDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for im_video_reward_dialog is invalid. Received: " + tag);
        }
        // include_full_default and include_home_default (138 and 139) use separate indexes and
        // bindings.
        case  LAYOUT_INCLUDEFULLDEFAULT: {
          if ("layout/include_full_default_0".equals(tag)) {
            return new IncludeFullDefaultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_full_default is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEHOMEDEFAULT: {
          if ("layout/include_home_default_0".equals(tag)) {
            return new IncludeHomeDefaultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_home_default is invalid. Received: " + tag);
        }
        // include_im_recommend builds RecyclerPanelBinding, unlike item_im_recommend at 172.
        case  LAYOUT_INCLUDEIMRECOMMEND: {
          if ("layout/include_im_recommend_0".equals(tag)) {
            return new RecyclerPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_im_recommend is invalid. Received: " + tag);
        }
        // include_live_connected builds LiveStreamPanelBinding.
        case  LAYOUT_INCLUDELIVECONNECTED: {
          if ("layout/include_live_connected_0".equals(tag)) {
            return new LiveStreamPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_live_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDENATIVEMUSIC: {
          if ("layout/include_native_music_0".equals(tag)) {
            return new IncludeNativeMusicBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_native_music is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOCALLING: {
          if ("layout/include_video_calling_0".equals(tag)) {
            return new IncludeVideoCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_calling is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVIDEOCONNECTED: {
          if ("layout/include_video_connected_0".equals(tag)) {
            return new IncludeVideoConnectedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_connected is invalid. Received: " + tag);
        }
        // The video calling, video passive calling, video connected and voice connected includes
        // are four cases, each needing its own tag.
        case  LAYOUT_INCLUDEVIDEOPASSIVECALLING: {
          if ("layout/include_video_passive_calling_0".equals(tag)) {
            return new IncludeVideoPassiveCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_video_passive_calling is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEVOICECONNECTED: {
          if ("layout/include_voice_connected_0".equals(tag)) {
            return new IncludeVoiceConnectedBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_voice_connected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANCHORDIALOG: {
          if ("layout/item_anchor_dialog_0".equals(tag)) {
            return new ItemAnchorDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANCHORPLAZALAYOUT: {
          if ("layout/item_anchor_plaza_layout_0".equals(tag)) {
            return new ItemAnchorPlazaLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_plaza_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAUDIOADAPTERLAYOUT: {
          if ("layout/item_audio_adapter_layout_0".equals(tag)) {
            return new ItemAudioAdapterLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_adapter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRY: {
          if ("layout/item_country_0".equals(tag)) {
            return new ItemCountryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYHOT: {
          if ("layout/item_country_hot_0".equals(tag)) {
            return new ItemCountryHotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDAILYTASK: {
          if ("layout/item_daily_task_0".equals(tag)) {
            return new ItemDailyTaskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_daily_task is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEFORDER: {
          if ("layout/item_def_order_0".equals(tag)) {
            return new ItemDefOrderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_def_order is invalid. Received: " + tag);
        }
        // item_details_gift builds ItemDetailsGiftBindingImpl, the only Impl class among the
        // item_details cases.
        case  LAYOUT_ITEMDETAILSGIFT: {
          if ("layout/item_details_gift_0".equals(tag)) {
            return new ItemDetailsGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_gift is invalid. Received: " + tag);
        }
        // The tag keeps the socre spelling of the layout.
        case  LAYOUT_ITEMDETAILSSOCRE: {
          if ("layout/item_details_socre_0".equals(tag)) {
            return new ItemDetailsSocreBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_socre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILSTAG: {
          if ("layout/item_details_tag_0".equals(tag)) {
            return new ItemDetailsTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDETAILSTAGLINEAR: {
          if ("layout/item_details_tag_linear_0".equals(tag)) {
            return new ItemDetailsTagLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_tag_linear is invalid. Received: " + tag);
        }
        // item_details_tags builds RecyclerTextBinding. The singular item_details_tag two cases up
        // builds ItemDetailsTagBinding.
        case  LAYOUT_ITEMDETAILSTAGS: {
          if ("layout/item_details_tags_0".equals(tag)) {
            return new RecyclerTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_details_tags is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGPAY: {
          if ("layout/item_dialog_pay_0".equals(tag)) {
            return new ItemDialogPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSUBSCRIPTION: {
          if ("layout/item_dialog_subscription_0".equals(tag)) {
            return new ItemDialogSubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_subscription is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIALOGSUBSCRIPTIONPAY: {
          if ("layout/item_dialog_subscription_pay_0".equals(tag)) {
            return new ItemDialogSubscriptionPayBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_dialog_subscription_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXCHANGE: {
          if ("layout/item_exchange_0".equals(tag)) {
            return new ItemExchangeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exchange is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOW: {
          if ("layout/item_follow_0".equals(tag)) {
            return new ItemFollowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEINFO: {
          if ("layout/item_game_info_0".equals(tag)) {
            return new ItemGameInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMEINFOSLOT: {
          if ("layout/item_game_info_slot_0".equals(tag)) {
            return new ItemGameInfoSlotBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_info_slot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGAMESELECTOR: {
          if ("layout/item_game_selector_0".equals(tag)) {
            return new ItemGameSelectorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_selector is invalid. Received: " + tag);
        }
        // item_gift_foot builds RootLayoutBinding.
        case  LAYOUT_ITEMGIFTFOOT: {
          if ("layout/item_gift_foot_0".equals(tag)) {
            return new RootLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_gift_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGODGIRLLIVELAYOUT: {
          if ("layout/item_god_girl_live_layout_0".equals(tag)) {
            return new ItemGodGirlLiveLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_god_girl_live_layout is invalid. Received: " + tag);
        }
        // item_god_gril_layout keeps the gril spelling, while the previous case's layout spells
        // girl. Each tag must be written exactly as its layout is named.
        case  LAYOUT_ITEMGODGRILLAYOUT: {
          if ("layout/item_god_gril_layout_0".equals(tag)) {
            return new ItemGodGrilLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_god_gril_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEDEFAULT: {
          if ("layout/item_home_default_0".equals(tag)) {
            return new ItemHomeDefaultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_default is invalid. Received: " + tag);
        }
        // item_home_full builds LiveRoomBinding.
        case  LAYOUT_ITEMHOMEFULL: {
          if ("layout/item_home_full_0".equals(tag)) {
            return new LiveRoomBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_full is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMRECOMMEND: {
          if ("layout/item_im_recommend_0".equals(tag)) {
            return new ItemImRecommendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_im_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIKEHEADER: {
          if ("layout/item_like_header_0".equals(tag)) {
            return new ItemLikeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_like_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIMITEDGEMS: {
          if ("layout/item_limited_gems_0".equals(tag)) {
            return new ItemLimitedGemsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_limited_gems is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIMITEDSELECT: {
          if ("layout/item_limited_select_0".equals(tag)) {
            return new ItemLimitedSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_limited_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCATION: {
          if ("layout/item_location_0".equals(tag)) {
            return new ItemLocationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICADD: {
          if ("layout/item_music_add_0".equals(tag)) {
            return new ItemMusicAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSICSELECT: {
          if ("layout/item_music_select_0".equals(tag)) {
            return new ItemMusicSelectBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNATIVEGAME: {
          if ("layout/item_native_game_0".equals(tag)) {
            return new ItemNativeGameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_native_game is invalid. Received: " + tag);
        }
        // item_new_country builds ItemTitleBinding. item_country (150) and item_country_hot (151)
        // are different layouts.
        case  LAYOUT_ITEMNEWCOUNTRY: {
          if ("layout/item_new_country_0".equals(tag)) {
            return new ItemTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRANKINGLIST: {
          if ("layout/item_ranking_list_0".equals(tag)) {
            return new ItemRankingListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ranking_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMONLINE: {
          if ("layout/item_room_online_0".equals(tag)) {
            return new ItemRoomOnlineBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_online is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMONLINEUSER: {
          if ("layout/item_room_online_user_0".equals(tag)) {
            return new ItemRoomOnlineUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_online_user is invalid. Received: " + tag);
        }
        // item_room_price builds ItemUserBinding.
        case  LAYOUT_ITEMROOMPRICE: {
          if ("layout/item_room_price_0".equals(tag)) {
            return new ItemUserBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_price is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMRECORDS: {
          if ("layout/item_room_records_0".equals(tag)) {
            return new ItemRoomRecordsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_records is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMROOMTOPICTAG: {
          if ("layout/item_room_topic_tag_0".equals(tag)) {
            return new ItemRoomTopicTagBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_room_topic_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEAT: {
          if ("layout/item_seat_0".equals(tag)) {
            return new ItemSeatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_seat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEEHEADER: {
          if ("layout/item_see_header_0".equals(tag)) {
            return new ItemSeeHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_see_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTUSERS: {
          if ("layout/item_select_users_0".equals(tag)) {
            return new ItemSelectUsersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_select_users is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHORTVIDEOFEEDLAYOUT: {
          if ("layout/item_short_video_feed_layout_0".equals(tag)) {
            return new ItemShortVideoFeedLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_short_video_feed_layout is invalid. Received: " + tag);
        }
        // The _test variant has its own index, 191, and class. The tag without _test belongs to
        // index 190.
        case  LAYOUT_ITEMSHORTVIDEOFEEDLAYOUTTEST: {
          if ("layout/item_short_video_feed_layout_test_0".equals(tag)) {
            return new ItemShortVideoFeedLayoutTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_short_video_feed_layout_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSICBORECORD: {
          if ("layout/item_sic_bo_record_0".equals(tag)) {
            return new ItemSicBoRecordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sic_bo_record is invalid. Received: " + tag);
        }
        // item_square is bound by ItemSquareBindingImpl.
        case  LAYOUT_ITEMSQUARE: {
          if ("layout/item_square_0".equals(tag)) {
            return new ItemSquareBindingImpl(component, view);
          }
          // The message names item_square; square fragment views passed with this id show their
          // own tags here.
          throw new IllegalArgumentException("The tag for item_square is invalid. Received: " + tag);
        }
        case  LAYOUT_KEEPCLOSEDIALOG: {
          if ("layout/keep_close_dialog_0".equals(tag)) {
            return new KeepCloseDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for keep_close_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGECLICKACTIVITY: {
          if ("layout/activity_language_click_0".equals(tag)) {
            return new LanguageClickActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language_click is invalid. Received: " + tag);
        }
        case  LAYOUT_LANGUAGEITEM: {
          if ("layout/language_item_0".equals(tag)) {
            return new LanguageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for language_item is invalid. Received: " + tag);
        }
        // live_fragment builds LiveTabBinding.
        case  LAYOUT_LIVEFRAGMENT: {
          if ("layout/live_fragment_0".equals(tag)) {
            return new LiveTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for live_fragment is invalid. Received: " + tag);
        }
        // activity_login is bound by LiveVideoBinding. first_email_activity uses LoginFormBinding.
        case  LAYOUT_LOGINACTIVITY: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LiveVideoBinding(component, view);
          }
          // The message names activity_login. A first_email_activity view passed with this id
          // fails here rather than becoming a LoginFormBinding.
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACCOUNTCOMMONTERMS: {
          if ("layout/main_account_common_terms_0".equals(tag)) {
            return new MainAccountCommonTermsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for main_account_common_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_MEEDITORACTIVITY: {
          if ("layout/me_editor_0".equals(tag)) {
            return new MeEditorActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for me_editor is invalid. Received: " + tag);
        }
        // The tag keeps the offn spelling of message_offn_sound.
        case  LAYOUT_MESSAGEOFFACTIVITY: {
          if ("layout/message_offn_sound_0".equals(tag)) {
            return new MessageOffActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for message_offn_sound is invalid. Received: " + tag);
        }
        // activity_register_photos builds PhotosActivityBinding; photos_del_dialog is the next
        // case.
        case  LAYOUT_PHOTOSACTIVITY: {
          if ("layout/activity_register_photos_0".equals(tag)) {
            return new PhotosActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_photos is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOSDELDIALOG: {
          if ("layout/photos_del_dialog_0".equals(tag)) {
            return new PhotosDelDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for photos_del_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPROOMCALL: {
          if ("layout/popup_room_call_0".equals(tag)) {
            return new PopupRoomCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_room_call is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPROOMSEAT: {
          if ("layout/popup_room_seat_0".equals(tag)) {
            return new PopupRoomSeatBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_room_seat is invalid. Received: " + tag);
        }
        // dialog_anchor_invite1 builds DialogAnchorInvite1BindingImpl. The digit belongs to the
        // layout name and appears in the tag before "_0".
        case  LAYOUT_PUBLICANCHORDIALOG: {
          if ("layout/dialog_anchor_invite1_0".equals(tag)) {
            return new DialogAnchorInvite1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_anchor_invite1 is invalid. Received: " + tag);
        }
        case  LAYOUT_PUBLICCHECKDIALOG: {
          if ("layout/public_check_dialog_0".equals(tag)) {
            return new PublicCheckDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for public_check_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKACTIVITY: {
          if ("layout/rank_activity_0".equals(tag)) {
            return new RankActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKHEARD: {
          if ("layout/rank_heard_0".equals(tag)) {
            return new RankHeardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_heard is invalid. Received: " + tag);
        }
        // rank_list_item builds ItemProfileBinding, while rank_list (index 278) builds
        // RankListBindingImpl.
        case  LAYOUT_RANKLISTITEM: {
          if ("layout/rank_list_item_0".equals(tag)) {
            return new ItemProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_list_item is invalid. Received: " + tag);
        }
        // rate_home_dialog builds EditProfileBinding. activity_register_first_name (83) builds
        // EditProfileBindingImpl.
        case  LAYOUT_RATEHOMEDIALOG: {
          if ("layout/rate_home_dialog_0".equals(tag)) {
            return new EditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rate_home_dialog is invalid. Received: " + tag);
        }
        // The tag keeps the activiy spelling of register_birthday_activiy.
        case  LAYOUT_REGISTERBIRTHDAYACTIVIY: {
          if ("layout/register_birthday_activiy_0".equals(tag)) {
            return new RegisterBirthdayActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for register_birthday_activiy is invalid. Received: " + tag);
        }
        case  LAYOUT_REGISTERGENDERACTIVITY: {
          if ("layout/activity_register_gender_0".equals(tag)) {
            return new RegisterGenderActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_gender is invalid. Received: " + tag);
        }
        // The tag keeps the contribtion spelling of room_contribtion_dialog.
        case  LAYOUT_ROOMCONTRIBTIONDIALOG: {
          if ("layout/room_contribtion_dialog_0".equals(tag)) {
            return new RoomContribtionDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for room_contribtion_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGACTIVITY: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new SettingActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_SHARESELECTUSERSDIALOG: {
          if ("layout/share_select_users_dialog_0".equals(tag)) {
            return new ShareSelectUsersDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for share_select_users_dialog is invalid. Received: " + tag);
        }
        // short_vedio_plary_fragment builds ShortVideoPlayFragmentBinding; the tag keeps the
        // layout's spelling.
        case  LAYOUT_SHORTVEDIOPLARYFRAGMENT: {
          if ("layout/short_vedio_plary_fragment_0".equals(tag)) {
            return new ShortVideoPlayFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for short_vedio_plary_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHORTVIDEOFEEDFRAGMENT: {
          if ("layout/short_video_feed_fragment_0".equals(tag)) {
            return new ShortVideoFeedFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for short_video_feed_fragment is invalid. Received: " + tag);
        }
        // splash_banner_activity builds ItemTextBinding.
        case  LAYOUT_SPLASHBANNERACTIVITY: {
          if ("layout/splash_banner_activity_0".equals(tag)) {
            return new ItemTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_banner_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWANCHORTASK: {
          if ("layout/view_anchor_task_0".equals(tag)) {
            return new ViewAnchorTaskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_anchor_task is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWLIMITEDTIME: {
          if ("layout/view_limited_time_0".equals(tag)) {
            return new ViewLimitedTimeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_limited_time is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICEFRAGMENT: {
          if ("layout/voice_fragment_0".equals(tag)) {
            return new VoiceFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_fragment is invalid. Received: " + tag);
        }
        // voice_head_item builds ViewPagerBinding.
        case  LAYOUT_VOICEHEADITEM: {
          if ("layout/voice_head_item_0".equals(tag)) {
            return new ViewPagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_head_item is invalid. Received: " + tag);
        }
        // activity_web_view is bound by WebViewBinding. activity_webview uses
        // ActivityWebviewBinding; the two tags are unrelated strings.
        case  LAYOUT_WEBVIEWMANAGER: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new WebViewBinding(component, view);
          }
          // The message names activity_web_view. A web_activity view passed with this id reports
          // "layout/web_activity_0".
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // activity_nine_lucky_panel builds ActivityNineLuckyPanelBindingImpl, separate from
        // dialog_nine_lucky_panel at index 61.
        case  LAYOUT_ACTIVITYNINELUCKYPANEL: {
          if ("layout/activity_nine_lucky_panel_0".equals(tag)) {
            return new ActivityNineLuckyPanelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nine_lucky_panel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLECHOICE: {
          if ("layout/activity_single_choice_0".equals(tag)) {
            return new ActivitySingleChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_choice is invalid. Received: " + tag);
        }
        // audio_room_call builds AudioRoomCallBinding. activity_audio_room at index 3 is a
        // different layout.
        case  LAYOUT_AUDIOROOMCALL: {
          if ("layout/audio_room_call_0".equals(tag)) {
            return new AudioRoomCallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_room_call is invalid. Received: " + tag);
        }
        case  LAYOUT_AVATARGIFT: {
          if ("layout/avatar_gift_0".equals(tag)) {
            return new AvatarGiftBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_gift is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTANIMATED: {
          if ("layout/boost_animated_0".equals(tag)) {
            return new BoostAnimatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_animated is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTEMPTY: {
          if ("layout/boost_empty_0".equals(tag)) {
            return new BoostEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_BOOSTUSERCARD: {
          if ("layout/boost_user_card_0".equals(tag)) {
            return new BoostUserCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for boost_user_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLIST: {
          if ("layout/card_list_0".equals(tag)) {
            return new CardListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_list is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEAVATAR: {
          if ("layout/circle_avatar_0".equals(tag)) {
            return new CircleAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_avatar is invalid. Received: " + tag);
        }
        // confirm_dialog builds ListItemRowBinding.
        case  LAYOUT_CONFIRMDIALOG: {
          if ("layout/confirm_dialog_0".equals(tag)) {
            return new ListItemRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for confirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CORNERIMAGEITEM: {
          if ("layout/corner_image_item_0".equals(tag)) {
            return new CornerImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for corner_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYTASKFRAGMENT: {
          if ("layout/daily_task_fragment_0".equals(tag)) {
            return new DailyTaskFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_task_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGAWARD: {
          if ("layout/dialog_award_0".equals(tag)) {
            return new DialogAwardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_award is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBLACKLIST: {
          if ("layout/dialog_black_list_0".equals(tag)) {
            return new DialogBlackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_black_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBONUSRULES: {
          if ("layout/dialog_bonus_rules_0".equals(tag)) {
            return new DialogBonusRulesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bonus_rules is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGIFTSELECT: {
          if ("layout/dialog_gift_select_0".equals(tag)) {
            return new DialogGiftSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_gift_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLEVELUP: {
          if ("layout/dialog_level_up_0".equals(tag)) {
            return new DialogLevelUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_level_up is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYMENTMETHOD: {
          if ("layout/dialog_payment_method_0".equals(tag)) {
            return new DialogPaymentMethodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_payment_method is invalid. Received: " + tag);
        }
        // fragment_anchor and fragment_anchor_plaza (243 and 244) differ by "_plaza" and build
        // different Impl classes.
        case  LAYOUT_FRAGMENTANCHOR: {
          if ("layout/fragment_anchor_0".equals(tag)) {
            return new FragmentAnchorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANCHORPLAZA: {
          if ("layout/fragment_anchor_plaza_0".equals(tag)) {
            return new FragmentAnchorPlazaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_anchor_plaza is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRANK: {
          if ("layout/fragment_rank_0".equals(tag)) {
            return new FragmentRankBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rank is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSQUARECHILD: {
          if ("layout/fragment_square_child_0".equals(tag)) {
            return new FragmentSquareChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_child is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSQUARENEARBY: {
          if ("layout/fragment_square_nearby_0".equals(tag)) {
            return new FragmentSquareNearbyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_square_nearby is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGETEXT: {
          if ("layout/image_text_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_text is invalid. Received: " + tag);
        }
        // include_loading builds IncludeLoadingBinding2.
        case  LAYOUT_INCLUDELOADING: {
          if ("layout/include_loading_0".equals(tag)) {
            return new IncludeLoadingBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for include_loading is invalid. Received: " + tag);
        }
        // info has the tag "layout/info_0". Exact matching keeps it from matching longer tags that
        // start the same way.
        case  LAYOUT_INFO: {
          if ("layout/info_0".equals(tag)) {
            return new InfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEDIALOG: {
          if ("layout/invite_dialog_0".equals(tag)) {
            return new InviteDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIVEUSER: {
          if ("layout/item_active_user_0".equals(tag)) {
            return new ItemActiveUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_active_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANCHORLIST: {
          if ("layout/item_anchor_list_0".equals(tag)) {
            return new ItemAnchorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_anchor_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAVATAR: {
          if ("layout/item_avatar_0".equals(tag)) {
            return new ItemAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBANNER: {
          if ("layout/item_banner_0".equals(tag)) {
            return new ItemBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHAT: {
          if ("layout/item_chat_0".equals(tag)) {
            return new ItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFRIENDSELECT: {
          if ("layout/item_friend_select_0".equals(tag)) {
            return new ItemFriendSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_friend_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLEVELBADGE: {
          if ("layout/item_level_badge_0".equals(tag)) {
            return new ItemLevelBadgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_level_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMICSTATUS: {
          if ("layout/item_mic_status_0".equals(tag)) {
            return new ItemMicStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mic_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGER: {
          if ("layout/item_pager_0".equals(tag)) {
            return new ItemPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVISITOR: {
          if ("layout/item_visitor_0".equals(tag)) {
            return new ItemVisitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_visitor is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTREFRESH: {
          if ("layout/list_refresh_0".equals(tag)) {
            return new ListRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGEHEADER: {
          if ("layout/message_header_0".equals(tag)) {
            return new MessageHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTIICON: {
          if ("layout/multi_icon_0".equals(tag)) {
            return new MultiIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTISTATELIST: {
          if ("layout/multi_state_list_0".equals(tag)) {
            return new MultiStateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_state_list is invalid. Received: " + tag);
        }
        case  LAYOUT_MULTISTATEREFRESH: {
          if ("layout/multi_state_refresh_0".equals(tag)) {
            return new MultiStateRefreshBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for multi_state_refresh is invalid. Received: " + tag);
        }
        case  LAYOUT_MUSICLISTDIALOG: {
          if ("layout/music_list_dialog_0".equals(tag)) {
            return new MusicListDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for music_list_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_NATIONLIVE: {
          if ("layout/nation_live_0".equals(tag)) {
            return new NationLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nation_live is invalid. Received: " + tag);
        }
        case  LAYOUT_OVERLAYITEM: {
          if ("layout/overlay_item_0".equals(tag)) {
            return new OverlayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for overlay_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYBANNERITEM: {
          if ("layout/pay_banner_item_0".equals(tag)) {
            return new PayBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYPRODUCTITEM: {
          if ("layout/pay_product_item_0".equals(tag)) {
            return new PayProductItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POPULARITY: {
          if ("layout/popularity_0".equals(tag)) {
            return new PopularityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popularity is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPMENU: {
          if ("layout/popup_menu_0".equals(tag)) {
            return new PopupMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICESELECTDIALOG: {
          if ("layout/price_select_dialog_0".equals(tag)) {
            return new PriceSelectDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for price_select_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEBASE: {
          if ("layout/profile_base_0".equals(tag)) {
            return new ProfileBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_base is invalid. Received: " + tag);
        }
        // ramdomcall_gift_effect builds GiftEffectBindingImpl; the tag keeps the ramdomcall
        // spelling.
        case  LAYOUT_RAMDOMCALLGIFTEFFECT: {
          if ("layout/ramdomcall_gift_effect_0".equals(tag)) {
            return new GiftEffectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ramdomcall_gift_effect is invalid. Received: " + tag);
        }
        case  LAYOUT_RANKFRAGMENT: {
          if ("layout/rank_fragment_0".equals(tag)) {
            return new RankFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_fragment is invalid. Received: " + tag);
        }
        // rank_list builds RankListBindingImpl. rank_list_item (210) builds ItemProfileBinding.
        case  LAYOUT_RANKLIST: {
          if ("layout/rank_list_0".equals(tag)) {
            return new RankListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rank_list is invalid. Received: " + tag);
        }
        case  LAYOUT_RECYCLERLIST: {
          if ("layout/recycler_list_0".equals(tag)) {
            return new RecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recycler_list is invalid. Received: " + tag);
        }
        // refresh_list, refresh_list2 and refresh_list_3 each need their own tag. Only the third
        // has an underscore before its digit.
        case  LAYOUT_REFRESHLIST: {
          if ("layout/refresh_list_0".equals(tag)) {
            return new RefreshListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for refresh_list is invalid. Received: " + tag);
        }
        case  LAYOUT_REFRESHLIST2: {
          if ("layout/refresh_list2_0".equals(tag)) {
            return new RefreshListBinding2Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for refresh_list2 is invalid. Received: " + tag);
        }
        case  LAYOUT_REFRESHLIST3: {
          if ("layout/refresh_list_3_0".equals(tag)) {
            return new RefreshListBinding3Impl(component, view);
          }
          throw new IllegalArgumentException("The tag for refresh_list_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_STORYFRAGMENT: {
          if ("layout/story_fragment_0".equals(tag)) {
            return new StoryFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for story_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TABPAGERHEADER: {
          if ("layout/tab_pager_header_0".equals(tag)) {
            return new TabPagerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_pager_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTPAIR: {
          if ("layout/text_pair_0".equals(tag)) {
            return new TextPairBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_pair is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTTRIPLE: {
          if ("layout/text_triple_0".equals(tag)) {
            return new TextTripleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_triple is invalid. Received: " + tag);
        }
        case  LAYOUT_TIPDIALOG: {
          if ("layout/tip_dialog_0".equals(tag)) {
            return new TipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tip_dialog is invalid. Received: " + tag);
        }
        // The call-state layouts at 288 to 291 are separate from include_video_calling (143) and
        // voice_call (2); each accepts only its own tag.
        case  LAYOUT_VIDEOCALLCONNECTING: {
          if ("layout/video_call_connecting_0".equals(tag)) {
            return new VideoCallConnectingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_call_connecting is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOCALLINCOMING: {
          if ("layout/video_call_incoming_0".equals(tag)) {
            return new VideoCallIncomingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_call_incoming is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICECALLCALLING: {
          if ("layout/voice_call_calling_0".equals(tag)) {
            return new VoiceCallCallingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for voice_call_calling is invalid. Received: " + tag);
        }
        case  LAYOUT_VOICECALLINCOMING: {
          if ("layout/voice_call_incoming_0".equals(tag)) {
            return new VoiceCallIncomingBinding(component, view);
          }
          // This is the last case. Any index from 1 to 291 that is edited here without a matching
          // constant and lookup entry fails to compile or is never reached.
          throw new IllegalArgumentException("The tag for voice_call_incoming is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of this module's 291 layouts. The null result signals
    // "not handled here", which lets a mapper that merges several modules move on to the next one.
    return null;
  }

  /**
   * Overload for a binding made of several root views. A null or empty array gets null. For a
   * known id it requires a tag on the first view and throws RuntimeException when that tag is
   * null. No branch constructs a binding, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Both checks run before views[0] is read, so an empty array never causes an
    // index-out-of-bounds error.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload. An unknown id skips the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; elements after index 0 are never touched. A null
      // element at index 0 throws NullPointerException here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown ids and for known ids whose first view has a tag.
    return null;
  }

  /**
   * Maps a view tag string back to its R.layout id. The first call touches InnerLayoutIdLookup and
   * so runs its static block; later calls only read the map. Example: "layout/boost_0" returns
   * R.layout.boost, while "layout/boost_1" returns 0 because only the _0 forms are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning here before the map is touched also means a null tag never causes the holder class
    // to load.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for a tag that is not a key, including any tag from another
    // module's layouts.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only when non-null, so an unknown tag gives 0 instead of a
    // NullPointerException. Zero works as "unknown" because Android never assigns 0 as a resource
    // id.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name. Only id 0 is stored, answered with "_all";
   * SparseArray.get returns null for any other id.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This is the first access to InnerBrLookup, so the first call runs its one-entry static
    // block.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists mappers from libraries this module depends on, so a caller merging mappers can also
   * consult them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call; the method keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table, loaded only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // 0 is the only key, so convertBrIdToString(0) is "_all" and every other id is null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout map. Its static block runs on the first getLayoutId call, not
   * when the outer class loads, so apps that never look up by tag never build the 291-entry map.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 291 rounds up to a 512-bucket table. With the default load factor 0.75 the
     * resize threshold is 384, so the block runs without a resize. The map is only read after this block.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(291);

    static {
      // Each key is the exact literal that the matching switch case compares against, and each
      // value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP is keyed on. getLayoutId output
      // can therefore go straight back into getDataBinder. Renaming a layout means changing the
      // string here and in its case.
      sKeys.put("layout/activity_add_music_0", com.sysaza.live.R.layout.activity_add_music);
      // Round trip: "layout/voice_call_0" gives R.layout.voice_call, which the sparse array maps
      // to index 2. That case accepts the same tag and builds ActivityAudioCallBinding.
      sKeys.put("layout/voice_call_0", com.sysaza.live.R.layout.voice_call);
      sKeys.put("layout/activity_audio_room_0", com.sysaza.live.R.layout.activity_audio_room);
      sKeys.put("layout/activity_audio_room_diamonds_0", com.sysaza.live.R.layout.activity_audio_room_diamonds);
      // boost and boost_cancel are separate keys. HashMap compares whole strings, so neither
      // lookup can return the other's id.
      sKeys.put("layout/boost_0", com.sysaza.live.R.layout.boost);
      sKeys.put("layout/boost_cancel_0", com.sysaza.live.R.layout.boost_cancel);
      sKeys.put("layout/video_call_0", com.sysaza.live.R.layout.video_call);
      sKeys.put("layout/activity_create_room_0", com.sysaza.live.R.layout.activity_create_room);
      sKeys.put("layout/daily_sign_in_0", com.sysaza.live.R.layout.daily_sign_in);
      // The key follows the layout activity_details, which getDataBinder builds as
      // LiveRoomPageBinding.
      sKeys.put("layout/activity_details_0", com.sysaza.live.R.layout.activity_details);
      sKeys.put("layout/details_photos_0", com.sysaza.live.R.layout.details_photos);
      sKeys.put("layout/activity_fact_match_0", com.sysaza.live.R.layout.activity_fact_match);
      sKeys.put("layout/activity_follow_me_0", com.sysaza.live.R.layout.activity_follow_me);
      // activity_home's id leads back to index 14 and LiveRoomBindingImpl.
      sKeys.put("layout/activity_home_0", com.sysaza.live.R.layout.activity_home);
      sKeys.put("layout/activity_limited_gems_0", com.sysaza.live.R.layout.activity_limited_gems);
      // The key follows the layout video_loading, so looking up a tag built from the ACTIVITYLIVE
      // constant finds nothing and yields 0.
      sKeys.put("layout/video_loading_0", com.sysaza.live.R.layout.video_loading);
      sKeys.put("layout/live_pricing_activity_0", com.sysaza.live.R.layout.live_pricing_activity);
      sKeys.put("layout/activity_location_0", com.sysaza.live.R.layout.activity_location);
      sKeys.put("layout/activity_main_0", com.sysaza.live.R.layout.activity_main);
      sKeys.put("layout/activity_multiple_choice_0", com.sysaza.live.R.layout.activity_multiple_choice);
      sKeys.put("layout/activity_order_records_0", com.sysaza.live.R.layout.activity_order_records);
      sKeys.put("layout/activity_records_0", com.sysaza.live.R.layout.activity_records);
      // report_details is keyed without an "activity_" prefix; "layout/activity_report_details_0"
      // would return 0.
      sKeys.put("layout/report_details_0", com.sysaza.live.R.layout.report_details);
      sKeys.put("layout/activity_see_me_0", com.sysaza.live.R.layout.activity_see_me);
      sKeys.put("layout/activity_wallets_0", com.sysaza.live.R.layout.activity_wallets);
      // web_activity and activity_web_view (further down) are unrelated keys with different ids.
      sKeys.put("layout/web_activity_0", com.sysaza.live.R.layout.web_activity);
      sKeys.put("layout/adapter_item_signin_0", com.sysaza.live.R.layout.adapter_item_signin);
      sKeys.put("layout/adapter_item_task_banner_0", com.sysaza.live.R.layout.adapter_item_task_banner);
      sKeys.put("layout/adapter_item_task_level_0", com.sysaza.live.R.layout.adapter_item_task_level);
      sKeys.put("layout/ads_reward_dialog_0", com.sysaza.live.R.layout.ads_reward_dialog);
      sKeys.put("layout/anchor_plaza_fragment_0", com.sysaza.live.R.layout.anchor_plaza_fragment);
      sKeys.put("layout/announcement_activity_0", com.sysaza.live.R.layout.announcement_activity);
      sKeys.put("layout/announcement_item_0", com.sysaza.live.R.layout.announcement_item);
      sKeys.put("layout/audio_fragment_0", com.sysaza.live.R.layout.audio_fragment);
      sKeys.put("layout/audit_dialog_0", com.sysaza.live.R.layout.audit_dialog);
      sKeys.put("layout/auth_estimate_item_recycler_0", com.sysaza.live.R.layout.auth_estimate_item_recycler);
      sKeys.put("layout/banner_home_full_0", com.sysaza.live.R.layout.banner_home_full);
      sKeys.put("layout/base_activity_container_0", com.sysaza.live.R.layout.base_activity_container);
      sKeys.put("layout/charmers_daily_fragment_0", com.sysaza.live.R.layout.charmers_daily_fragment);
      sKeys.put("layout/charmers_rank_fragment_0", com.sysaza.live.R.layout.charmers_rank_fragment);
      sKeys.put("layout/charmers_weekly_fragment_0", com.sysaza.live.R.layout.charmers_weekly_fragment);
      sKeys.put("layout/close_chat_fragment_0", com.sysaza.live.R.layout.close_chat_fragment);
      sKeys.put("layout/close_chat_item_0", com.sysaza.live.R.layout.close_chat_item);
      sKeys.put("layout/coin_activity_head_0", com.sysaza.live.R.layout.coin_activity_head);
      sKeys.put("layout/activity_coin_date_0", com.sysaza.live.R.layout.activity_coin_date);
      sKeys.put("layout/coin_list_item_0", com.sysaza.live.R.layout.coin_list_item);
      sKeys.put("layout/custeme_banned_dialog_0", com.sysaza.live.R.layout.custeme_banned_dialog);
      sKeys.put("layout/custeme_delete_account_dialog_0", com.sysaza.live.R.layout.custeme_delete_account_dialog);
      sKeys.put("layout/custeme_dialog_0", com.sysaza.live.R.layout.custeme_dialog);
      sKeys.put("layout/custeme_dialog_bottom_0", com.sysaza.live.R.layout.custeme_dialog_bottom);
      // dialog_auth_estimate and auth_estimate_item_recycler above are separate keys despite
      // sharing words.
      sKeys.put("layout/dialog_auth_estimate_0", com.sysaza.live.R.layout.dialog_auth_estimate);
      sKeys.put("layout/dialog_common_0", com.sysaza.live.R.layout.dialog_common);
      // "layout/image_0" returns R.layout.image, whose index is 53.
      sKeys.put("layout/image_0", com.sysaza.live.R.layout.image);
      sKeys.put("layout/dialog_country_0", com.sysaza.live.R.layout.dialog_country);
      sKeys.put("layout/dialog_game_info_0", com.sysaza.live.R.layout.dialog_game_info);
      sKeys.put("layout/dialog_game_selector_0", com.sysaza.live.R.layout.dialog_game_selector);
      // dialog_gift and dialog_gift_animation are separate keys. A lookup of one never returns the
      // other's id.
      sKeys.put("layout/dialog_gift_0", com.sysaza.live.R.layout.dialog_gift);
      sKeys.put("layout/dialog_gift_animation_0", com.sysaza.live.R.layout.dialog_gift_animation);
      sKeys.put("layout/dialog_limited_gems_0", com.sysaza.live.R.layout.dialog_limited_gems);
      sKeys.put("layout/dialog_music_select_0", com.sysaza.live.R.layout.dialog_music_select);
      sKeys.put("layout/dialog_nine_lucky_panel_0", com.sysaza.live.R.layout.dialog_nine_lucky_panel);
      // The key dialog_lucky_reward is the only tag for index 62's layout.
      sKeys.put("layout/dialog_lucky_reward_0", com.sysaza.live.R.layout.dialog_lucky_reward);
      sKeys.put("layout/dialog_online_user_0", com.sysaza.live.R.layout.dialog_online_user);
      // dialog_pay's key is the shortest of the dialog_pay family. The guide, keep and proxy keys
      // follow.
      sKeys.put("layout/dialog_pay_0", com.sysaza.live.R.layout.dialog_pay);
      sKeys.put("layout/dialog_pay_guide_0", com.sysaza.live.R.layout.dialog_pay_guide);
      sKeys.put("layout/dialog_pay_keep_0", com.sysaza.live.R.layout.dialog_pay_keep);
      sKeys.put("layout/dialog_pay_proxy_0", com.sysaza.live.R.layout.dialog_pay_proxy);
      sKeys.put("layout/dialog_permission_0", com.sysaza.live.R.layout.dialog_permission);
      sKeys.put("layout/dialog_records_dialog_0", com.sysaza.live.R.layout.dialog_records_dialog);
      sKeys.put("layout/dialog_report_0", com.sysaza.live.R.layout.dialog_report);
      sKeys.put("layout/dialog_report_select_0", com.sysaza.live.R.layout.dialog_report_select);
      sKeys.put("layout/dialog_room_time_0", com.sysaza.live.R.layout.dialog_room_time);
      sKeys.put("layout/dialog_room_time_confirm_0", com.sysaza.live.R.layout.dialog_room_time_confirm);
      sKeys.put("layout/dialog_set_down_confirm_0", com.sysaza.live.R.layout.dialog_set_down_confirm);
      sKeys.put("layout/dialog_sic_bo_record_0", com.sysaza.live.R.layout.dialog_sic_bo_record);
      sKeys.put("layout/sign_in_reward_dialog_0", com.sysaza.live.R.layout.sign_in_reward_dialog);
      sKeys.put("layout/dialog_subscription_0", com.sysaza.live.R.layout.dialog_subscription);
      // The key keeps the lelvel spelling; "layout/dialog_task_level_0" would return 0.
      sKeys.put("layout/dialog_task_lelvel_0", com.sysaza.live.R.layout.dialog_task_lelvel);
      sKeys.put("layout/dialog_user_details_0", com.sysaza.live.R.layout.dialog_user_details);
      sKeys.put("layout/me_editext_0", com.sysaza.live.R.layout.me_editext);
      sKeys.put("layout/feedback_activity_0", com.sysaza.live.R.layout.feedback_activity);
      sKeys.put("layout/first_email_activity_0", com.sysaza.live.R.layout.first_email_activity);
      sKeys.put("layout/activity_register_first_name_0", com.sysaza.live.R.layout.activity_register_first_name);
      sKeys.put("layout/fragment_audio_daily_0", com.sysaza.live.R.layout.fragment_audio_daily);
      sKeys.put("layout/fragment_boost_compare_0", com.sysaza.live.R.layout.fragment_boost_compare);
      sKeys.put("layout/fragment_boost_example_0", com.sysaza.live.R.layout.fragment_boost_example);
      sKeys.put("layout/fragment_boost_im_0", com.sysaza.live.R.layout.fragment_boost_im);
      // statistics_panel is the tag behind the coin-detail constant.
      sKeys.put("layout/statistics_panel_0", com.sysaza.live.R.layout.statistics_panel);
      sKeys.put("layout/fragment_daily_rewards_0", com.sysaza.live.R.layout.fragment_daily_rewards);
      sKeys.put("layout/fragment_daily_signin_0", com.sysaza.live.R.layout.fragment_daily_signin);
      sKeys.put("layout/fragment_dream_video_preview_0", com.sysaza.live.R.layout.fragment_dream_video_preview);
      sKeys.put("layout/home_fragment_0", com.sysaza.live.R.layout.home_fragment);
      sKeys.put("layout/fragment_hot_list_0", com.sysaza.live.R.layout.fragment_hot_list);
      sKeys.put("layout/fragment_location_0", com.sysaza.live.R.layout.fragment_location);
      // live_room_fragment's id leads to index 95 and LiveRoomFragmentBindingImpl.
      sKeys.put("layout/live_room_fragment_0", com.sysaza.live.R.layout.live_room_fragment);
      sKeys.put("layout/message_fragment_0", com.sysaza.live.R.layout.message_fragment);
      sKeys.put("layout/pay_fragment_0", com.sysaza.live.R.layout.pay_fragment);
      // The square family takes four keys from here through _vip. Each returns its own id, which
      // reaches its own case.
      sKeys.put("layout/fragment_square_0", com.sysaza.live.R.layout.fragment_square);
      sKeys.put("layout/fragment_square_no_vip_0", com.sysaza.live.R.layout.fragment_square_no_vip);
      sKeys.put("layout/fragment_square_online_0", com.sysaza.live.R.layout.fragment_square_online);
      sKeys.put("layout/fragment_square_vip_0", com.sysaza.live.R.layout.fragment_square_vip);
      sKeys.put("layout/fragment_subscription_0", com.sysaza.live.R.layout.fragment_subscription);
      // The diamonds and gem wallet keys return different ids and so reach different cases.
      sKeys.put("layout/fragment_wallets_diamonds_0", com.sysaza.live.R.layout.fragment_wallets_diamonds);
      sKeys.put("layout/fragment_wallets_gem_0", com.sysaza.live.R.layout.fragment_wallets_gem);
      sKeys.put("layout/activity_ad_get_coin_0", com.sysaza.live.R.layout.activity_ad_get_coin);
      sKeys.put("layout/get_coin_list_item_0", com.sysaza.live.R.layout.get_coin_list_item);
      sKeys.put("layout/activity_gift_record_0", com.sysaza.live.R.layout.activity_gift_record);
      sKeys.put("layout/gift_records_item_0", com.sysaza.live.R.layout.gift_records_item);
      sKeys.put("layout/gift_records_list_item_0", com.sysaza.live.R.layout.gift_records_list_item);
      sKeys.put("layout/gift_records_list_user_item_0", com.sysaza.live.R.layout.gift_records_list_user_item);
      sKeys.put("layout/activity_gift_tab_0", com.sysaza.live.R.layout.activity_gift_tab);
      sKeys.put("layout/gift_to_give_fragment_0", com.sysaza.live.R.layout.gift_to_give_fragment);
      // activity_gift_record_user is a separate key from activity_gift_record; HashMap does no
      // prefix matching.
      sKeys.put("layout/activity_gift_record_user_0", com.sysaza.live.R.layout.activity_gift_record_user);
      sKeys.put("layout/god_gril_head_0", com.sysaza.live.R.layout.god_gril_head);
      sKeys.put("layout/god_gril_list_fragment_0", com.sysaza.live.R.layout.god_gril_list_fragment);
      sKeys.put("layout/guide_view_0", com.sysaza.live.R.layout.guide_view);
      sKeys.put("layout/header_like_0", com.sysaza.live.R.layout.header_like);
      sKeys.put("layout/header_nation_0", com.sysaza.live.R.layout.header_nation);
      sKeys.put("layout/header_nation_item_0", com.sysaza.live.R.layout.header_nation_item);
      sKeys.put("layout/header_see_me_0", com.sysaza.live.R.layout.header_see_me);
      // The key keeps the framgment spelling of the layout.
      sKeys.put("layout/heros_daily_framgment_0", com.sysaza.live.R.layout.heros_daily_framgment);
      sKeys.put("layout/heros_rank_fragment_0", com.sysaza.live.R.layout.heros_rank_fragment);
      sKeys.put("layout/heros_weekly_fragment_0", com.sysaza.live.R.layout.heros_weekly_fragment);
      sKeys.put("layout/holder_nine_lucky_panel_0", com.sysaza.live.R.layout.holder_nine_lucky_panel);
      sKeys.put("layout/holder_nine_lucky_panel_action_0", com.sysaza.live.R.layout.holder_nine_lucky_panel_action);
      // location_home's key follows the layout, not the HOMENEWLOCATION constant.
      sKeys.put("layout/location_home_0", com.sysaza.live.R.layout.location_home);
      sKeys.put("layout/hot_anchor_plaza_layout_0", com.sysaza.live.R.layout.hot_anchor_plaza_layout);
      sKeys.put("layout/im_conv_list_fragment_0", com.sysaza.live.R.layout.im_conv_list_fragment);
      sKeys.put("layout/im_dialog_conv_menu_0", com.sysaza.live.R.layout.im_dialog_conv_menu);
      sKeys.put("layout/im_gift_dialog_0", com.sysaza.live.R.layout.im_gift_dialog);
      sKeys.put("layout/im_gift_request_dialog_0", com.sysaza.live.R.layout.im_gift_request_dialog);
      sKeys.put("layout/im_invite_dialog_0", com.sysaza.live.R.layout.im_invite_dialog);
      sKeys.put("layout/im_invite_live_video_dialog_0", com.sysaza.live.R.layout.im_invite_live_video_dialog);
      sKeys.put("layout/im_like_list_fragment_0", com.sysaza.live.R.layout.im_like_list_fragment);
      sKeys.put("layout/im_privacy_pic_send_dialog_0", com.sysaza.live.R.layout.im_privacy_pic_send_dialog);
      sKeys.put("layout/im_privacy_pic_unlock_dialog_0", com.sysaza.live.R.layout.im_privacy_pic_unlock_dialog);
      sKeys.put("layout/im_video_reward_dialog_0", com.sysaza.live.R.layout.im_video_reward_dialog);
      sKeys.put("layout/include_full_default_0", com.sysaza.live.R.layout.include_full_default);
      sKeys.put("layout/include_home_default_0", com.sysaza.live.R.layout.include_home_default);
      sKeys.put("layout/include_im_recommend_0", com.sysaza.live.R.layout.include_im_recommend);
      sKeys.put("layout/include_live_connected_0", com.sysaza.live.R.layout.include_live_connected);
      sKeys.put("layout/include_native_music_0", com.sysaza.live.R.layout.include_native_music);
      sKeys.put("layout/include_video_calling_0", com.sysaza.live.R.layout.include_video_calling);
      sKeys.put("layout/include_video_connected_0", com.sysaza.live.R.layout.include_video_connected);
      sKeys.put("layout/include_video_passive_calling_0", com.sysaza.live.R.layout.include_video_passive_calling);
      sKeys.put("layout/include_voice_connected_0", com.sysaza.live.R.layout.include_voice_connected);
      sKeys.put("layout/item_anchor_dialog_0", com.sysaza.live.R.layout.item_anchor_dialog);
      sKeys.put("layout/item_anchor_plaza_layout_0", com.sysaza.live.R.layout.item_anchor_plaza_layout);
      sKeys.put("layout/item_audio_adapter_layout_0", com.sysaza.live.R.layout.item_audio_adapter_layout);
      sKeys.put("layout/item_country_0", com.sysaza.live.R.layout.item_country);
      sKeys.put("layout/item_country_hot_0", com.sysaza.live.R.layout.item_country_hot);
      sKeys.put("layout/item_daily_task_0", com.sysaza.live.R.layout.item_daily_task);
      sKeys.put("layout/item_def_order_0", com.sysaza.live.R.layout.item_def_order);
      sKeys.put("layout/item_details_gift_0", com.sysaza.live.R.layout.item_details_gift);
      sKeys.put("layout/item_details_socre_0", com.sysaza.live.R.layout.item_details_socre);
      sKeys.put("layout/item_details_tag_0", com.sysaza.live.R.layout.item_details_tag);
      sKeys.put("layout/item_details_tag_linear_0", com.sysaza.live.R.layout.item_details_tag_linear);
      // item_details_tags, plural, is its own key, distinct from item_details_tag.
      sKeys.put("layout/item_details_tags_0", com.sysaza.live.R.layout.item_details_tags);
      sKeys.put("layout/item_dialog_pay_0", com.sysaza.live.R.layout.item_dialog_pay);
      sKeys.put("layout/item_dialog_subscription_0", com.sysaza.live.R.layout.item_dialog_subscription);
      sKeys.put("layout/item_dialog_subscription_pay_0", com.sysaza.live.R.layout.item_dialog_subscription_pay);
      sKeys.put("layout/item_exchange_0", com.sysaza.live.R.layout.item_exchange);
      sKeys.put("layout/item_follow_0", com.sysaza.live.R.layout.item_follow);
      sKeys.put("layout/item_game_info_0", com.sysaza.live.R.layout.item_game_info);
      sKeys.put("layout/item_game_info_slot_0", com.sysaza.live.R.layout.item_game_info_slot);
      sKeys.put("layout/item_game_selector_0", com.sysaza.live.R.layout.item_game_selector);
      sKeys.put("layout/item_gift_foot_0", com.sysaza.live.R.layout.item_gift_foot);
      // item_god_girl_live_layout spells girl while the next key spells gril. Each must match its
      // layout exactly.
      sKeys.put("layout/item_god_girl_live_layout_0", com.sysaza.live.R.layout.item_god_girl_live_layout);
      sKeys.put("layout/item_god_gril_layout_0", com.sysaza.live.R.layout.item_god_gril_layout);
      sKeys.put("layout/item_home_default_0", com.sysaza.live.R.layout.item_home_default);
      // item_home_full's id leads to index 171 and LiveRoomBinding.
      sKeys.put("layout/item_home_full_0", com.sysaza.live.R.layout.item_home_full);
      sKeys.put("layout/item_im_recommend_0", com.sysaza.live.R.layout.item_im_recommend);
      sKeys.put("layout/item_like_header_0", com.sysaza.live.R.layout.item_like_header);
      sKeys.put("layout/item_limited_gems_0", com.sysaza.live.R.layout.item_limited_gems);
      sKeys.put("layout/item_limited_select_0", com.sysaza.live.R.layout.item_limited_select);
      sKeys.put("layout/item_location_0", com.sysaza.live.R.layout.item_location);
      sKeys.put("layout/item_music_add_0", com.sysaza.live.R.layout.item_music_add);
      sKeys.put("layout/item_music_select_0", com.sysaza.live.R.layout.item_music_select);
      sKeys.put("layout/item_native_game_0", com.sysaza.live.R.layout.item_native_game);
      sKeys.put("layout/item_new_country_0", com.sysaza.live.R.layout.item_new_country);
      sKeys.put("layout/item_ranking_list_0", com.sysaza.live.R.layout.item_ranking_list);
      sKeys.put("layout/item_room_online_0", com.sysaza.live.R.layout.item_room_online);
      sKeys.put("layout/item_room_online_user_0", com.sysaza.live.R.layout.item_room_online_user);
      sKeys.put("layout/item_room_price_0", com.sysaza.live.R.layout.item_room_price);
      sKeys.put("layout/item_room_records_0", com.sysaza.live.R.layout.item_room_records);
      sKeys.put("layout/item_room_topic_tag_0", com.sysaza.live.R.layout.item_room_topic_tag);
      sKeys.put("layout/item_seat_0", com.sysaza.live.R.layout.item_seat);
      sKeys.put("layout/item_see_header_0", com.sysaza.live.R.layout.item_see_header);
      sKeys.put("layout/item_select_users_0", com.sysaza.live.R.layout.item_select_users);
      sKeys.put("layout/item_short_video_feed_layout_0", com.sysaza.live.R.layout.item_short_video_feed_layout);
      // The _test key is separate from the plain feed key above and returns its own id.
      sKeys.put("layout/item_short_video_feed_layout_test_0", com.sysaza.live.R.layout.item_short_video_feed_layout_test);
      sKeys.put("layout/item_sic_bo_record_0", com.sysaza.live.R.layout.item_sic_bo_record);
      sKeys.put("layout/item_square_0", com.sysaza.live.R.layout.item_square);
      sKeys.put("layout/keep_close_dialog_0", com.sysaza.live.R.layout.keep_close_dialog);
      sKeys.put("layout/activity_language_click_0", com.sysaza.live.R.layout.activity_language_click);
      sKeys.put("layout/language_item_0", com.sysaza.live.R.layout.language_item);
      sKeys.put("layout/live_fragment_0", com.sysaza.live.R.layout.live_fragment);
      // activity_login's id leads to index 198 and LiveVideoBinding.
      sKeys.put("layout/activity_login_0", com.sysaza.live.R.layout.activity_login);
      sKeys.put("layout/main_account_common_terms_0", com.sysaza.live.R.layout.main_account_common_terms);
      sKeys.put("layout/me_editor_0", com.sysaza.live.R.layout.me_editor);
      // The key keeps the offn spelling.
      sKeys.put("layout/message_offn_sound_0", com.sysaza.live.R.layout.message_offn_sound);
      sKeys.put("layout/activity_register_photos_0", com.sysaza.live.R.layout.activity_register_photos);
      sKeys.put("layout/photos_del_dialog_0", com.sysaza.live.R.layout.photos_del_dialog);
      sKeys.put("layout/popup_room_call_0", com.sysaza.live.R.layout.popup_room_call);
      sKeys.put("layout/popup_room_seat_0", com.sysaza.live.R.layout.popup_room_seat);
      // dialog_anchor_invite1 includes the digit before "_0".
      sKeys.put("layout/dialog_anchor_invite1_0", com.sysaza.live.R.layout.dialog_anchor_invite1);
      sKeys.put("layout/public_check_dialog_0", com.sysaza.live.R.layout.public_check_dialog);
      sKeys.put("layout/rank_activity_0", com.sysaza.live.R.layout.rank_activity);
      sKeys.put("layout/rank_heard_0", com.sysaza.live.R.layout.rank_heard);
      sKeys.put("layout/rank_list_item_0", com.sysaza.live.R.layout.rank_list_item);
      sKeys.put("layout/rate_home_dialog_0", com.sysaza.live.R.layout.rate_home_dialog);
      // The key keeps the activiy spelling.
      sKeys.put("layout/register_birthday_activiy_0", com.sysaza.live.R.layout.register_birthday_activiy);
      sKeys.put("layout/activity_register_gender_0", com.sysaza.live.R.layout.activity_register_gender);
      sKeys.put("layout/room_contribtion_dialog_0", com.sysaza.live.R.layout.room_contribtion_dialog);
      sKeys.put("layout/activity_setting_0", com.sysaza.live.R.layout.activity_setting);
      sKeys.put("layout/share_select_users_dialog_0", com.sysaza.live.R.layout.share_select_users_dialog);
      // The key keeps the vedio and plary spelling of the layout.
      sKeys.put("layout/short_vedio_plary_fragment_0", com.sysaza.live.R.layout.short_vedio_plary_fragment);
      sKeys.put("layout/short_video_feed_fragment_0", com.sysaza.live.R.layout.short_video_feed_fragment);
      sKeys.put("layout/splash_banner_activity_0", com.sysaza.live.R.layout.splash_banner_activity);
      sKeys.put("layout/view_anchor_task_0", com.sysaza.live.R.layout.view_anchor_task);
      sKeys.put("layout/view_limited_time_0", com.sysaza.live.R.layout.view_limited_time);
      sKeys.put("layout/voice_fragment_0", com.sysaza.live.R.layout.voice_fragment);
      sKeys.put("layout/voice_head_item_0", com.sysaza.live.R.layout.voice_head_item);
      // activity_web_view's id leads to index 224 and WebViewBinding.
      sKeys.put("layout/activity_web_view_0", com.sysaza.live.R.layout.activity_web_view);
      // Keys from here correspond to indexes 225–291. HashMap order is irrelevant, since each
      // lookup hashes the whole string.
      sKeys.put("layout/activity_nine_lucky_panel_0", com.sysaza.live.R.layout.activity_nine_lucky_panel);
      sKeys.put("layout/activity_single_choice_0", com.sysaza.live.R.layout.activity_single_choice);
      sKeys.put("layout/audio_room_call_0", com.sysaza.live.R.layout.audio_room_call);
      sKeys.put("layout/avatar_gift_0", com.sysaza.live.R.layout.avatar_gift);
      sKeys.put("layout/boost_animated_0", com.sysaza.live.R.layout.boost_animated);
      sKeys.put("layout/boost_empty_0", com.sysaza.live.R.layout.boost_empty);
      sKeys.put("layout/boost_user_card_0", com.sysaza.live.R.layout.boost_user_card);
      sKeys.put("layout/card_list_0", com.sysaza.live.R.layout.card_list);
      sKeys.put("layout/circle_avatar_0", com.sysaza.live.R.layout.circle_avatar);
      sKeys.put("layout/confirm_dialog_0", com.sysaza.live.R.layout.confirm_dialog);
      sKeys.put("layout/corner_image_item_0", com.sysaza.live.R.layout.corner_image_item);
      sKeys.put("layout/daily_task_fragment_0", com.sysaza.live.R.layout.daily_task_fragment);
      sKeys.put("layout/dialog_award_0", com.sysaza.live.R.layout.dialog_award);
      sKeys.put("layout/dialog_black_list_0", com.sysaza.live.R.layout.dialog_black_list);
      sKeys.put("layout/dialog_bonus_rules_0", com.sysaza.live.R.layout.dialog_bonus_rules);
      sKeys.put("layout/dialog_gift_select_0", com.sysaza.live.R.layout.dialog_gift_select);
      sKeys.put("layout/dialog_level_up_0", com.sysaza.live.R.layout.dialog_level_up);
      sKeys.put("layout/dialog_payment_method_0", com.sysaza.live.R.layout.dialog_payment_method);
      sKeys.put("layout/fragment_anchor_0", com.sysaza.live.R.layout.fragment_anchor);
      sKeys.put("layout/fragment_anchor_plaza_0", com.sysaza.live.R.layout.fragment_anchor_plaza);
      sKeys.put("layout/fragment_rank_0", com.sysaza.live.R.layout.fragment_rank);
      sKeys.put("layout/fragment_square_child_0", com.sysaza.live.R.layout.fragment_square_child);
      sKeys.put("layout/fragment_square_nearby_0", com.sysaza.live.R.layout.fragment_square_nearby);
      sKeys.put("layout/image_text_0", com.sysaza.live.R.layout.image_text);
      // include_loading's id leads to index 249 and IncludeLoadingBinding2.
      sKeys.put("layout/include_loading_0", com.sysaza.live.R.layout.include_loading);
      sKeys.put("layout/info_0", com.sysaza.live.R.layout.info);
      sKeys.put("layout/invite_dialog_0", com.sysaza.live.R.layout.invite_dialog);
      sKeys.put("layout/item_active_user_0", com.sysaza.live.R.layout.item_active_user);
      sKeys.put("layout/item_anchor_list_0", com.sysaza.live.R.layout.item_anchor_list);
      sKeys.put("layout/item_avatar_0", com.sysaza.live.R.layout.item_avatar);
      sKeys.put("layout/item_banner_0", com.sysaza.live.R.layout.item_banner);
      sKeys.put("layout/item_chat_0", com.sysaza.live.R.layout.item_chat);
      sKeys.put("layout/item_friend_select_0", com.sysaza.live.R.layout.item_friend_select);
      sKeys.put("layout/item_level_badge_0", com.sysaza.live.R.layout.item_level_badge);
      sKeys.put("layout/item_mic_status_0", com.sysaza.live.R.layout.item_mic_status);
      sKeys.put("layout/item_pager_0", com.sysaza.live.R.layout.item_pager);
      sKeys.put("layout/item_visitor_0", com.sysaza.live.R.layout.item_visitor);
      sKeys.put("layout/list_refresh_0", com.sysaza.live.R.layout.list_refresh);
      sKeys.put("layout/message_header_0", com.sysaza.live.R.layout.message_header);
      sKeys.put("layout/multi_icon_0", com.sysaza.live.R.layout.multi_icon);
      sKeys.put("layout/multi_state_list_0", com.sysaza.live.R.layout.multi_state_list);
      sKeys.put("layout/multi_state_refresh_0", com.sysaza.live.R.layout.multi_state_refresh);
      sKeys.put("layout/music_list_dialog_0", com.sysaza.live.R.layout.music_list_dialog);
      sKeys.put("layout/nation_live_0", com.sysaza.live.R.layout.nation_live);
      sKeys.put("layout/overlay_item_0", com.sysaza.live.R.layout.overlay_item);
      sKeys.put("layout/pay_banner_item_0", com.sysaza.live.R.layout.pay_banner_item);
      sKeys.put("layout/pay_product_item_0", com.sysaza.live.R.layout.pay_product_item);
      sKeys.put("layout/popularity_0", com.sysaza.live.R.layout.popularity);
      sKeys.put("layout/popup_menu_0", com.sysaza.live.R.layout.popup_menu);
      sKeys.put("layout/price_select_dialog_0", com.sysaza.live.R.layout.price_select_dialog);
      sKeys.put("layout/profile_base_0", com.sysaza.live.R.layout.profile_base);
      // The key keeps the ramdomcall spelling.
      sKeys.put("layout/ramdomcall_gift_effect_0", com.sysaza.live.R.layout.ramdomcall_gift_effect);
      sKeys.put("layout/rank_fragment_0", com.sysaza.live.R.layout.rank_fragment);
      sKeys.put("layout/rank_list_0", com.sysaza.live.R.layout.rank_list);
      sKeys.put("layout/recycler_list_0", com.sysaza.live.R.layout.recycler_list);
      sKeys.put("layout/refresh_list_0", com.sysaza.live.R.layout.refresh_list);
      // refresh_list2 has no underscore before its digit, and refresh_list_3 on the next line has
      // one.
      sKeys.put("layout/refresh_list2_0", com.sysaza.live.R.layout.refresh_list2);
      sKeys.put("layout/refresh_list_3_0", com.sysaza.live.R.layout.refresh_list_3);
      sKeys.put("layout/story_fragment_0", com.sysaza.live.R.layout.story_fragment);
      sKeys.put("layout/tab_pager_header_0", com.sysaza.live.R.layout.tab_pager_header);
      sKeys.put("layout/text_pair_0", com.sysaza.live.R.layout.text_pair);
      sKeys.put("layout/text_triple_0", com.sysaza.live.R.layout.text_triple);
      sKeys.put("layout/tip_dialog_0", com.sysaza.live.R.layout.tip_dialog);
      sKeys.put("layout/video_call_connecting_0", com.sysaza.live.R.layout.video_call_connecting);
      sKeys.put("layout/video_call_incoming_0", com.sysaza.live.R.layout.video_call_incoming);
      sKeys.put("layout/voice_call_calling_0", com.sysaza.live.R.layout.voice_call_calling);
      // If two puts in this block shared a key, HashMap.put would keep only the later id, and
      // getLayoutId would never return the earlier one.
      sKeys.put("layout/voice_call_incoming_0", com.sysaza.live.R.layout.voice_call_incoming);
    }
  }
}
