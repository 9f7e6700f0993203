/*
 * Runs the dice-game table scene. initGame builds and positions every view, and initViews
 * subscribes the layer to dispatcher events. onEvent sends room entry, bet replies and server
 * pushes to helpers that reset, restore or animate the table. Taps on bet areas and the rebet
 * button send requests keyed by a System.nanoTime sequence, held in pendingBets or
 * pendingRepeatBets until a BET_RESULT reply with that sequence arrives. The SicBoBetHistory
 * singleton's open flag, set by each round phase, decides whether taps are accepted.
 * restoreTableState and the push branches use the views without null checks, so initGame must have
 * created them.
 */
package com.live.game.games.atlas;

import android.content.SharedPreferences;
import android.util.LongSparseArray;
import android.util.SparseArray;

import com.live.game.MCRole;
import com.live.game.R;
import com.live.game.e.EventDispatcher;
import com.live.game.e.GameManager;
import com.live.game.games.BaseGameView;
import com.live.game.games.MCGameId;
import com.live.game.games.sicbo.data.SicBoBetHistory;
import com.live.game.games.sicbo.data.SicBoGameNetworkWrapper;
import com.live.game.games.sicbo.media.SicBoArt;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.games.sicbo.BetAreaButton;
import com.live.game.games.sicbo.BettingButtonContainer;
import com.live.game.games.sicbo.ButtonView;
import com.live.game.games.sicbo.ChipCounter;
import com.live.game.games.sicbo.ChipLayer;
import com.live.game.games.sicbo.CountdownView;
import com.live.game.games.sicbo.WaitingCountdownView;
import com.live.game.games.sicbo.DiceResultNode;
import com.live.game.games.sicbo.DiceResultView;
import com.live.game.games.sicbo.DiceRollNode;
import com.live.game.games.sicbo.HighestBidderNode;
import com.live.game.games.sicbo.MusicButton;
import com.live.game.games.sicbo.Seat;
import com.live.game.games.sicbo.SeatPanel;
import com.live.game.games.sicbo.WinAmountView;
import com.live.game.model.bean.g1000.AwardBean;
import com.live.game.model.bean.g1000.BetArea;
import com.live.game.model.bean.g1000.BetConfigBean;
import com.live.game.model.bean.g1000.BetStartBean;
import com.live.game.model.bean.g1000.DiceResultBean;
import com.live.game.model.bean.g1000.GameConfigBean;
import com.live.game.model.bean.g1000.GameStateBean;
import com.live.game.model.bean.g1000.SicTableStatus;
import com.live.game.model.bean.g1000.TopUserBean;
import com.live.game.model.bean.g1000.UserBetBean;
import com.live.game.model.bean.g1000.UserCountBean;
import com.live.game.model.bean.g1000.WaitAwardBean;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.NetworkMessage;
import com.live.game.converter.SicBoConverter;
import com.live.game.dto.BetElement;
import com.live.game.dto.EnterGameRsp;
import com.live.game.dto.MultiBetRsp;
import com.live.game.dto.SimpleBetRsp;
import com.live.joystick.core.Node;

import game.action.TimedAction;
import app.log.Logger;
import app.graphics.MathUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 骰宝游戏主场景
 * 管理骰宝游戏的核心逻辑,包括UI展示、下注操作和网络通信
 * 
 * 功能特性:
 * - 显示游戏界面(历史、排行、投注区)
 * - 处理投注操作(投注/续投)
 * - 监听游戏事件(开局/结算/人数变化)
 * - 播放游戏动画和音效
 */
public class SicBoGameLayer extends BaseGameView implements BetAreaButton.BetAreaListener,
		BettingButtonContainer.RebetListener, CountdownView.CountdownListener,
		HighestBidderNode.BidderListener, Seat.SeatClickListener {
	
	/** 骰子容器 */
	private DiceRollNode diceResultView;
	/** 人数面板 */
	ChipCounter userCountView;
	/** 历史记录面板 */
	private DiceResultNode historyView;
	/** 下注控制面板 */
	private BettingButtonContainer betControlPanel;
	/** 下注区域按钮集合 */
	private SparseArray<BetAreaButton> betAreaViews;
	/** 排行榜面板 */
	SeatPanel topFivePanel;
	/** 筹码容器*/
	ChipLayer chipBetView;
	/** 下注倒计时面板 */
	private CountdownView countdownView;
	/** 等待开奖面板 */
	private WaitingCountdownView waitingView;
	/** 最高出价者动画 */
	private HighestBidderNode awardAnimator;
	/** 投注结果展示效果 */
	private DiceResultView awardEffect;
	/** 中奖金额显示 */
	WinAmountView bonusView;
	/** 用于执行定时动作的节点 */
	private Node joystick;
	/** 是否显示个人信息 */
	private boolean showPersonInfo;
	/** 音乐开关按钮 */
	private MusicButton musicButton;
	
	/** 上次下注时间(防重复点击) */
	private long lastBetClickTime = 0;
	/** 待确认下注的请求序列号映射 */
	private LongSparseArray<BetElement> pendingBets = new LongSparseArray<>();
	/** 待确认续投的请求序列号映射 */
	private LongSparseArray<List<BetElement>> pendingRepeatBets = new LongSparseArray<>();
	/** 上次显示等待提示的时间 */
	private long lastWaitToastTime = -1;
	/** 点击音乐按钮时要设置的声音状态 */
	private boolean musicOn = false;
	
	@Override
	protected void applySettings(SharedPreferences sp) {
	}
	
	/**
	 * 应用游戏配置到界面
	 * 设置每个下注区域的赔率
	 * 
	 * @param config 游戏配置对象
	 */
	private void applyGameConfig(GameConfigBean config) {
		// A null config or an empty list leaves every button's odds unchanged.
		if (config == null) return;
		if (config.config == null || config.config.isEmpty()) return;
		
		// Entries are matched to buttons by betId, and only big, small and panther are registered
		// in initGame, so entries with any other id are skipped.
		for (int i = 0; i < config.config.size(); i++) {
			BetConfigBean betConfig = config.config.get(i);
			BetAreaButton button = betAreaViews.get(betConfig.betId);
			if (button != null) {
				button.setOdds(betConfig);
			}
		}
	}
	
	/**
	 * 重置游戏桌面
	 * 清除所有状态和动画,恢复到初始状态
	 */
	private void resetTable() {
		// With betting closed, onAreaClicked shows the waiting toast instead of sending bets until
		// restoreTableState or a BetStartBean push opens it again.
		SicBoBetHistory.getInstance().setBetOpen(false);
		if (diceResultView != null) {
			diceResultView.reset();
		}
		if (userCountView != null) {
			userCountView.reset();
		}
		if (historyView != null) {
			historyView.hideDice();
		}
		if (chipBetView != null) {
			chipBetView.clear();
		}
		// Unlike the views around it, betAreaViews is not null-checked, so initGame must already
		// have run.
		clearAllBetAreas();
		if (topFivePanel != null) {
			topFivePanel.hideAllSeats();
		}
		if (countdownView != null) {
			countdownView.hide();
		}
		if (waitingView != null) {
			waitingView.hide();
		}
		if (awardAnimator != null) {
			awardAnimator.hide();
		}
		if (awardEffect != null) {
			awardEffect.hide();
		}
		if (bonusView != null) {
			bonusView.hide();
		}
	}
	
	/**
	 * 清除所有下注区域的状态
	 */
	private void clearAllBetAreas() {
		// Walks by position and reads each key back, so every registered button is reset whatever
		// numeric codes serve as keys.
		for (int index = 0; index < betAreaViews.size(); index++) {
			int key = betAreaViews.keyAt(index);
			BetAreaButton button = betAreaViews.get(key);
			button.reset();
		}
	}
	
	/**
	 * 处理中奖结算
	 * 播放开奖音效、揭晓骰子结果、展示奖金流动
	 * 
	 * @param award 中奖数据对象
	 */
	private void handleAwardPrize(final AwardBean award) {
		// With no result or no winning area, no sound, reveal or balance update happens, but the
		// caller still locks bets and records the result afterwards.
		if (award == null) return;
		if (award.result == null) return;
		if (award.result.bonusArea == null || award.result.bonusArea.isEmpty()) return;
		
		// Tracked sounds are stopped first so the award sound (index 4) plays alone.
		SicBoSoundManager.getInstance().stopTrackedSounds();
		SicBoSoundManager.getInstance().playSound(4);
		
		long balance = award.latestBalance;
		// A non-positive balance is only logged; the display still goes ahead and later writes
		// that value as the score.
		if (balance <= 0) {
			Logger.warn("SicBoGameLayer", "handleAwardPrizeBrd, latestBalance:", balance);
		}
		
		// 显示骰子结果
		if (diceResultView != null) {
			diceResultView.showDiceResult(award.result);
		}
		
		// 高亮中奖区域
		int areaId = award.result.bonusArea.get(0);
		// Only the first entry of bonusArea is highlighted; any further winning areas stay unlit.
		BetAreaButton btn = betAreaViews.get(areaId);
		if (btn != null) {
			btn.setHighlighted(true);
		}
		
		// 显示特效, 结束后结算筹码
		if (awardEffect != null) {
			awardEffect.showResult(award.result);
			// The balance update, win banner and seat deltas all sit in the action handed to
			// settleBonus, so they happen only when the result effect reports it has finished and
			// ChipLayer runs that action, not when the push arrives.
			awardEffect.setListener(new DiceResultView.ResultFinishListener() {
				@Override
				public void onResultFinished() {
					if (chipBetView == null) {
						return;
					}
					chipBetView.settleBonus(award, topFivePanel, new TimedAction() {
						@Override
						public void applyAction(Node node) {
							GameManager.getInstance().setScore(award.latestBalance);
							if (award.myBonus > 0 && bonusView != null) {
								bonusView.showAmount(award.myBonus);
								SicBoSoundManager.getInstance().playSound(3);
								SicBoSoundManager.getInstance().playSound(5);
							}
							if (award.otherBonus > 0 && userCountView != null) {
								// The long bonus is narrowed to int for the counter animation.
								userCountView.playAddAnimation((int) award.otherBonus);
							}
							if (award.lastTopFive != null) {
								for (int i = 0; i < award.lastTopFive.size(); i++) {
									TopUserBean users = award.lastTopFive.get(i);
									// The local user is skipped because their own win is shown
									// through bonusView above.
									if (users.totalBonus > 0 && users.uid != GameManager.getInstance().getUid()) {
										Seat seat = topFivePanel.findSeatByUid(users.uid);
										if (seat != null) {
											seat.showWinDelta((int) users.totalBonus);
										}
									}
								}
							}
						}
					});
				}
			});
		}
		
		if (joystick != null) {
			// Clearing first drops any timed action still queued on this node, so only this
			// round's reveal is scheduled; award.awardTime is the time given to it.
			joystick.clearActions();
			joystick.addAction(new TimedAction(award.awardTime) {
				@Override
				public void applyAction(Node node) {
					SicBoSoundManager.getInstance().playSound(0);
					if (diceResultView != null) {
						diceResultView.openLid();
					}
					if (topFivePanel != null) {
						topFivePanel.updateSeats(award.topFive);
					}
					// The history view gets a one-element list holding just this round's result,
					// whereas restoreTableState passes the full history.
					List<DiceResultBean> history = new ArrayList<>();
					history.add(award.result);
					if (historyView != null) {
						historyView.showResult(history);
					}
					// A non-zero serverStatus dispatches RECONNECT and returns before the waiting
					// countdown starts.
					if (award.serverStatus != 0) {
						EventDispatcher.dispatch("RECONNECT");
						return;
					}
					if (waitingView != null) {
						waitingView.start(award.readyTime);
					}
				}
			});
		}
	}
	
	/**
	 * 恢复游戏桌面状态
	 * 根据服务器的游戏状态数据恢复界面
	 * 
	 * @param state 房间状态数据
	 */
	private void restoreTableState(GameStateBean state) {
		// Views are used here without null checks, unlike in resetTable.
		if (state == null) return;
		
		// 更新个人信息显示权限
		showPersonInfo = state.showPersonInfoOpen;
		
		// 设置在线用户数
		userCountView.setCount(state.currentUsrNum);
		
		// 设置推荐下注档位
		betControlPanel.restoreRank(state.recommendIndex);
		
		// 显示前五名排行榜
		topFivePanel.updateSeats(state.topFive);
		
		// 变更最新历史
		SicBoBetHistory.getInstance().setDiceHistory(state.history);
		// The singleton history is set before the view, so both hold the same list.
		historyView.showResult(state.history);
		
		// 隐藏骰子结果动画
		awardEffect.hide();
		
		// Areas are cleared before the server's totals and the player's own stakes are written
		// back below.
		clearAllBetAreas();
		
		// In the unready phase no area totals or own bets are restored; in every other phase
		// setTotal writes each area's total and addMyBet the player's stake.
		if (state.tableStatus != SicTableStatus.kSicUnready.code) {
			// 初始下注区域
			for (BetElement bet : state.allUsrBet) {
				BetAreaButton button = betAreaViews.get((int) bet.betId);
				if (button != null) {
					// 设置总金额
					button.setTotal(bet.betPoint);
				}
			}
			
			// 恢复玩家下注
			for (BetElement bet : state.ownBet) {
				BetAreaButton button = betAreaViews.get((int) bet.betId);
				if (button != null) {
					// 设置玩家的注码
					button.addMyBet(bet.betPoint);
				}
			}
		}
		
		// 恢复大厅筹码
		chipBetView.showBets(state.allUsrBet);
		
		// The open flag is first derived from the status; the betting branch below sets it true
		// again.
		SicBoBetHistory.getInstance().setBetOpen(state.tableStatus == SicTableStatus.kSicBet.code);
		
		// 桌子未准备或者等待开始投注
		if (state.tableStatus == SicTableStatus.kSicUnready.code) {
			// Unready and award phases both start the waiting countdown from leftTime and clear
			// the chips that showBets drew just above.
			waitingView.start(state.leftTime);
			// 准备阶段不显示筹码
			chipBetView.clear();
			return;
		}
		
		// 桌子处在投注阶段
		if (state.tableStatus == SicTableStatus.kSicBet.code){
			SicBoBetHistory.getInstance().setBetOpen(true);
			// notifyReady marks the table ready for betting; the rebet button is left as it was,
			// whereas the BetStartBean push sets it from the locked bets.
			countdownView.startCountdown(state.leftTime);
			GameManager.getInstance().notifyReady();
			return;
		}
		
		// 桌子处在开盖动画阶段
		if (state.tableStatus == SicTableStatus.kSicAnimation.code){
			Logger.warn("SicBoGameLayer", "骰钟开盖动画, 来自进房间结果, 桌子状态是 SicAnimation");
			// Animation and wait-award phases both start the dice roll; only the wait-award phase
			// also hands the state to the bidder animator.
			diceResultView.startRolling();
			return;
		}
		
		// 桌子处在等待开奖阶段
		if (state.tableStatus == SicTableStatus.kSicWaitAward.code){
			Logger.warn("SicBoGameLayer", "骰钟开盖动画, 来自进房间结果, 桌子状态是 SicWaitAward");
			diceResultView.startRolling();
			awardAnimator.onBidUpdate(state);
			return;
		}
		
		// 桌子已经结算等待倒计时
		if (state.tableStatus == SicTableStatus.kSicAward.code){
			// The award phase plays sound 0 but shows no result, since only the waiting countdown
			// is restored.
			SicBoSoundManager.getInstance().playSound(0);
			waitingView.start(state.leftTime);
			// 准备阶段不显示筹码
			chipBetView.clear();
			return;
		}
	}
	
	/**
	 * 处理其他用户下注
	 * 展示下注动画效果,更新该区域的总下注额
	 * 
	 * @param bet 用户下注数据
	 */
	private void handleUserBet(UserBetBean bet) {
		if (bet == null) return;
		
		long bonus = bet.usrBet;
		// A zero usrBet is replaced, for the flying chips only, by randomInt(1, 10) times 10, e.g.
		// 4 gives 40; the area total below still comes from betAreaSum.
		if (bonus == 0) {
			int index = MathUtils.randomInt(1, 10);
			bonus = index * 10;
		}
		
		// Chip origin index: 0 for the local user, seat index plus one for a top-five seat and 6
		// for anyone else, e.g. a user in seat index 2 flies chips from 3.
		if (bet.uid == GameManager.getInstance().getUid()) {
			chipBetView.flyChips(0, bet.betId, bonus);
		} else {
			Seat seat = topFivePanel.findSeatByUid(bet.uid);
			if (seat != null) {
				chipBetView.flyChips(seat.getSeatIndex() + 1, bet.betId, bonus);
			} else {
				chipBetView.flyChips(6, bet.betId, bonus);
			}
		}
		
		BetAreaButton button = betAreaViews.get(bet.betId);
		if (button != null) {
			// betAreaSum replaces the area total rather than being added to it.
			button.setTotal(bet.betAreaSum);
		}
		
		SicBoSoundManager.getInstance().playSound(8);
	}
	
	/**
	 * 处理用户数量变化推送
	 * 更新在线人数显示
	 * 
	 * @param userCount 用户人数数据
	 */
	private void handleUserCount(UserCountBean userCount) {
		if (userCount == null) return;
		
		if (userCountView != null) {
			userCountView.setCount(userCount.usrNum);
		}
	}
	
	@Override
	protected void initViews() {
		// 订阅骰宝游戏事件
		EventDispatcher.register("BET_RESULT", this);
		// Events are delivered to onEvent, which has branches for ENTER_ROOM, BET_RESULT and
		// NETWORK_NOTIFY.
		EventDispatcher.register("ENTER_ROOM", this);
		EventDispatcher.register("RECONNECT", this);
		EventDispatcher.register("GAME_CHANNEL", this);
		EventDispatcher.register("NETWORK_NOTIFY", this);
	}
	
	@Override
	protected void initGame() {
		// Sound starts enabled while musicOn starts false, so the first music tap disables sound.
		SicBoSoundManager.getInstance().setSoundEnabled(true);
		// 初始化背景
		addChild(SicBoArt.createBackground());
		
		// 初始化骰子动画
		diceResultView = DiceRollNode.create();
		if (diceResultView != null) {
			diceResultView.setPosition(397f, 88f);
			addChild(diceResultView);
		}
		
		// 初始化人数面板
		userCountView = ChipCounter.create();
		if (userCountView != null) {
			userCountView.setPosition(677.5f, 444.5f);
			addChild(userCountView);
		}
		
		// 初始化关闭按钮(仅主播)
		if (GameManager.getInstance().getLevel() == MCRole.Anchor.code) {
			ButtonView closeButton = ButtonView.createButton("images/icon_guanbi.png");
			closeButton.setPosition(155, 61);
			closeButton.setListener(new ButtonView.ButtonClickListener() {
				@Override
				public void onClick() {
					GameManager.getInstance().notifyGameEnd();
				}
			});
			addChild(closeButton);
		}
		
		// 初始化音乐开关
		musicButton = MusicButton.create("images/icon_yinyue.png");
		musicButton.setCallback(new MusicButton.Callback() {
			@Override
			public void onClick() {
				// Trace: on the first tap musicOn is false, so sound is turned off and the button
				// shows off, then the flag flips to true so the next tap turns sound back on;
				// setLoading receives the flipped value.
				SicBoSoundManager.getInstance().setSoundEnabled(musicOn);
				musicButton.setMusicOn(musicOn);
				musicOn = !musicOn;
				GameManager.getInstance().setLoading(musicOn);
			}
		});
		musicButton.setPosition(155, 439.5f);
		addChild(musicButton);
		
		// 初始化规则按钮
		ButtonView ruleButton = ButtonView.createButton("images/icon_guize.png");
		ruleButton.setListener(new ButtonView.ButtonClickListener() {
			@Override
			public void onClick() {
				GameManager.getInstance().notifyState(MCGameId.SicBo1000.code);
			}
		});
		ruleButton.setPosition(225, 439.5f);
		addChild(ruleButton);
		
		// 初始化历史记录面板
		historyView = DiceResultNode.create();
		if (historyView != null) {
			addChild(historyView);
		}
		
		// 初始化下注区域按钮组
		betAreaViews = new SparseArray<>();
		
		BetAreaButton bigButton = BetAreaButton.create(BetArea.kBetBig.code);
		BetAreaButton smallButton = BetAreaButton.create(BetArea.kBetSmall.code);
		BetAreaButton pantherButton = BetAreaButton.create(BetArea.kBetPanther.code);
		
		// If any of the three buttons fails to create, none is registered, so betAreaViews stays
		// empty and odds, totals and highlights find no button.
		if (bigButton != null && smallButton != null && pantherButton != null) {
			betAreaViews.put(BetArea.kBetBig.code, bigButton);
			betAreaViews.put(BetArea.kBetSmall.code, smallButton);
			betAreaViews.put(BetArea.kBetPanther.code, pantherButton);
			
			addChild(bigButton);
			addChild(smallButton);
			addChild(pantherButton);
			bigButton.setListener(this);
			smallButton.setListener(this);
			pantherButton.setListener(this);
		}
		
		// 初始化排行榜面板
		topFivePanel = SeatPanel.create();
		if (topFivePanel != null) {
			addChild(topFivePanel);
			topFivePanel.setSeatClickListener(this);
		}
		
		// 初始化筹码层
		chipBetView = ChipLayer.create();
		if (chipBetView != null) {
			addChild(chipBetView);
		}
		
		// 初始化下注控制面板
		betControlPanel = BettingButtonContainer.create();
		if (betControlPanel != null) {
			betControlPanel.setListener(this); // 监听续投按钮
			// 检查是否可以启用续投
			betControlPanel.setRebetEnabled(SicBoBetHistory.getInstance().hasLockedBets());
			addChild(betControlPanel);
		}
		
		// 初始化下注倒计时面板
		countdownView = CountdownView.create();
		if (countdownView != null) {
			countdownView.setListener(this);
			addChild(countdownView);
		}
		
		// 初始化等待开奖面板
		waitingView = WaitingCountdownView.create();
		if (waitingView != null) {
			addChild(waitingView);
		}
		
		// 初始化最大下注者开奖面板
		awardAnimator = HighestBidderNode.create();
		if (awardAnimator != null) {
			awardAnimator.setListener(this);
			addChild(awardAnimator);
		}
		
		// 初始化结果特效展示
		awardEffect = DiceResultView.create();
		if (awardEffect != null) {
			addChild(awardEffect);
		}
		
		// 初始化奖励显示
		bonusView = WinAmountView.create();
		if (bonusView != null) {
			addChild(bonusView);
		}
		
		// 初始化定时动作节点
		joystick = new Node();
		// This node carries the delayed reveal scheduled in handleAwardPrize.
		addChild(joystick);
	}
	
	@Override
	public void onSeatClick(Seat seat) {
		// Seat taps do nothing unless the last restored room state allowed personal info.
		if (!showPersonInfo) return;
		GameManager.getInstance().showUserInfo(seat.getUid());
	}
	
	@Override
	public void onBidFinished(HighestBidderNode node) {
		// The award request uses a nanoTime value as its sequence, like the bet requests.
		SicBoGameNetworkWrapper.sendApplyAward(System.nanoTime());
	}
	
	@Override
	public void onCountdownEnd() {
		Logger.warn("SicBoGameLayer", "骰钟开盖动画, 来自下注倒计时结束");
		// Rebet is switched off as betting closes, before the dice start rolling.
		betControlPanel.setRebetEnabled(false);
		if (diceResultView != null) {
			diceResultView.startRolling();
		}
	}
	
	@Override
	public void onEvent(String eventName, Object... objects) {
		// Each branch checks the first argument's type before casting it.
		if ("ENTER_ROOM".equals(eventName)) {
			// 进入房间, 更新桌子状态
			if (objects != null && objects.length > 0 && objects[0] instanceof EnterGameRsp) {
				// Order matters here. resetTable clears the areas and closes betting, and
				// restoreTableState then refills them and reopens betting in the betting phase. Swapping the two would
				// leave the table empty and closed.
				EnterGameRsp rsp = (EnterGameRsp) objects[0];
				
				// 解析房间状态第一次进入的状态
				GameStateBean roomState = SicBoConverter.parseSicBoRoomState(rsp.state);
				
				// 解析房间配置
				GameConfigBean gameConfiguration = SicBoConverter.parseSicBoConfig(rsp.config);
				
				// 根据进入房间的信息修改UI的状态
				// 1. 重置桌子当前动画状态
				resetTable();
				// 2. 设置桌子配置
				applyGameConfig(gameConfiguration);
				// 3. 根据初始状态修正桌子的状态
				restoreTableState(roomState);
				
			}
		} else if ("BET_RESULT".equals(eventName)) {
			// 下注结果回复
			if (objects == null || objects.length <= 0) return;
			
			// seq stays 0 when the payload is none of the three types or a NetworkMessage carries
			// no Long sequence, and then no pending entry is removed.
			long seq = 0;
			if (objects[0] instanceof SimpleBetRsp) {
				// 呈现单次下注结果
				SimpleBetRsp repeat = (SimpleBetRsp) objects[0];
				seq = repeat.localSeq;
				// A reply whose sequence is not pending, for example one arriving after an award
				// push cleared the maps, changes nothing on screen.
				BetElement bet = pendingBets.get(repeat.localSeq);
				if (bet != null) {
					// 添加单注
					SicBoBetHistory.getInstance().addPendingBet(bet);
					// After one single bet succeeds, rebet stays off for the rest of the round.
					betControlPanel.setRebetEnabled(false);
					BetAreaButton button = betAreaViews.get((int) bet.betId);
					if (button != null) {
						button.addMyBet(bet.betPoint);
					}
					
					// Single bets are not deducted locally here, so the score passed is whatever
					// GameManager holds.
					GameManager.getInstance().notifyBet(bet.betPoint,
							GameManager.getInstance().getScore(), MCStatusCode.Ok.code);
				}
			} else if (objects[0] instanceof MultiBetRsp) {
				// 呈现续投结果
				MultiBetRsp repeat = (MultiBetRsp) objects[0];
				seq = repeat.localSeq;
				// The reported total is the sum of the stakes, e.g. 100 on big and 50 on small
				// gives 150.
				List<BetElement> bets = pendingRepeatBets.get(repeat.localSeq);
				if (bets != null && !bets.isEmpty()) {
					// 设置投注注码
					SicBoBetHistory.getInstance().carryOverBets();
					long bonus = 0;
					for (BetElement bet : bets) {
						bonus += bet.betPoint;
						BetAreaButton button = betAreaViews.get((int) bet.betId);
						if (button != null) {
							button.addMyBet(bet.betPoint);
						}
					}
					
					GameManager.getInstance().notifyBet(bonus,
							GameManager.getInstance().getScore(), MCStatusCode.Ok.code);
				}
			} else if (objects[0] instanceof NetworkMessage) {
				NetworkMessage message = (NetworkMessage) objects[0];
				if (message.sequence instanceof Long) {
					seq = (Long) message.sequence;
				}
				// 续投失败, 退回本地已扣的金额
				List<BetElement> failedBets = pendingRepeatBets.get(seq);
				if (failedBets != null) {
					long refund = 0;
					for (BetElement bet : failedBets) {
						refund += bet.betPoint;
					}
					GameManager.getInstance().setScore(GameManager.getInstance().getScore() + refund);
				}
				// Both notifications report a zero stake with the current score, whether or not a
				// refund was made.
				GameManager.getInstance().notifyBet(0, GameManager.getInstance().getScore(), message.code);
				GameManager.getInstance().notifyBetWithData(0, GameManager.getInstance().getScore(), null);
			}
			// 清除请求结果缓存
			if (seq != 0) {
				// Both maps are tried because a sequence belongs to only one of them.
				pendingBets.remove(seq);
				pendingRepeatBets.remove(seq);
			}
		} else if ("NETWORK_NOTIFY".equals(eventName)) {
			// 处理服务器推送的桌子信息
			if (objects == null || objects.length <= 0) return;
			if (!(objects[0] instanceof NetworkMessage)) return;
			
			NetworkMessage message = (NetworkMessage) objects[0];
			// Pushes that failed, carry an error code or were not parsed are dropped silently.
			if (!message.success) return;
			if (message.code != MCGameError.Ok.code) return;
			if (null == message.parsed) return;
			if (message.parsed instanceof UserCountBean) {
				// 推送在线人数
				handleUserCount((UserCountBean) message.parsed);
			} else if (message.parsed instanceof BetStartBean) {
				// 开局推送
				BetStartBean start = (BetStartBean) message.parsed;
				Logger.debug("SicBoGameLayer", "收到开始下注通知:", start);

				// A new round clears area totals and chips and hides the waiting panel before the
				// betting countdown starts.
				clearAllBetAreas();
				chipBetView.clear();
				waitingView.hide();
				countdownView.startCountdown(start.betTime);
				SicBoBetHistory.getInstance().setBetOpen(true);
				// Rebet is offered only when the previous round left locked bets.
				betControlPanel.setRebetEnabled(SicBoBetHistory.getInstance().hasLockedBets());
				GameManager.getInstance().notifyReady();
				SicBoSoundManager.getInstance().playSound(7);
			} else if (message.parsed instanceof WaitAwardBean) {
				// 等待开奖
				WaitAwardBean wait = (WaitAwardBean) message.parsed;
				Logger.debug("SicBoGameLayer", "收到等待开奖推送:", wait);

				// Betting closes before the roll, so taps during the wait get the toast.
				SicBoBetHistory.getInstance().setBetOpen(false);
				waitingView.hide();
				countdownView.hide();
				Logger.warn("SicBoGameLayer", "骰钟开盖动画, 来自等待最大下注者开奖推送");
				diceResultView.startRolling();
				awardAnimator.onWaitAwardNotify(wait);
				betControlPanel.setRebetEnabled(false);
			} else if (message.parsed instanceof UserBetBean) {
				// 下注
				UserBetBean bet = (UserBetBean) message.parsed;
				Logger.debug("SicBoGameLayer", "收到用户下注推送:", bet);

				handleUserBet(bet);
			} else if (message.parsed instanceof AwardBean) {
				// 结算推送
				countdownView.hide();
				AwardBean award = (AwardBean) message.parsed;
				Logger.debug("SicBoGameLayer", "收到结算推送:", award);
				
				SicBoBetHistory.getInstance().setBetOpen(false);
				awardAnimator.hide();
				betControlPanel.setRebetEnabled(false);
				// 呈现开奖结果和奖励的展示
				handleAwardPrize(award);
				
				// 清除缓存的注码
				pendingBets.clear();
				// Clearing both maps means BET_RESULT replies from the finished round find nothing
				// to apply or refund.
				pendingRepeatBets.clear();
				// 锁住下注注码, 这样才可以允许用户续投
				SicBoBetHistory.getInstance().lockBets();
				// 记录开奖的结果
				SicBoBetHistory.getInstance().addDiceRecord(award.result);
				
				// 通知结算金额和最新余额
				GameManager.getInstance().notifyBetWithData(award.myBonus, award.latestBalance, null);
			}
		}
	}

	@Override
	public void onAreaClicked(BetAreaButton area) {
		// The waiting toast is limited to one per 3000 ms, e.g. taps at 0, 1000 and 3500 ms show
		// it at 0 and 3500 only.
		if (!SicBoBetHistory.getInstance().isBetOpen()) {
			long nowTime = System.currentTimeMillis();
			if (nowTime - lastWaitToastTime > 3000) {
				lastWaitToastTime = nowTime;
				GameManager.getInstance().showToastResource(R.string.string_fruit_waiting_result);
			}
			return;
		}
		
		// 下注区域下注前验证余额
		long selectedScore = SicBoBetHistory.getInstance().getSelectedAmount();
		// The balance is checked before the tap-rate limit, so refused taps do not reset
		// lastBetClickTime.
		if (GameManager.getInstance().getScore() < selectedScore) {
			Logger.debug("SicBoGameLayer", "下注余额不足");
			// The long amount is narrowed to int for this notification.
			GameManager.getInstance().notifyResultNoBet((int) selectedScore, MCStatusCode.NotEnoughCoin.code);
			return;
		}
		
		// 按钮连续点击频率，时间间隔不能小于200 ms
		long nowTime = System.currentTimeMillis();
		// lastBetClickTime moves only when a tap passes, e.g. taps at 0, 150 and 250 ms send at 0
		// and 250.
		if (nowTime - lastBetClickTime < 200) {
			Logger.debug("SicBoGameLayer", "下注区域点击频率限制");
			return;
		}
		lastBetClickTime = nowTime;
		
		// 构造投注的数据结构
		BetElement bet = new BetElement();
		bet.betPoint = selectedScore;
		bet.betId = area.getAreaId();
		
		// 缓存
		long sequence = System.nanoTime();
		pendingBets.put(sequence, bet);
		SicBoGameNetworkWrapper.sendBet(sequence, area.getAreaId(), selectedScore);
	}

	@Override
	public void onRebet() {
		// Locked bets come from lockBets in the award branch, so rebet works only after an award
		// push.
		if (!SicBoBetHistory.getInstance().hasLockedBets()) {
			Logger.error("SicBoGameLayer", "repeat disabled");
			return;
		}
		
		List<BetElement> bets = SicBoBetHistory.getInstance().getCurrentBets();
		if (bets == null || bets.isEmpty()) {
			Logger.error("SicBoGameLayer", "invalid repeat record");
			return;
		}
		
		// 计算总下注金额
		long bonus = 0;
		for (BetElement bet : bets) {
			bonus += bet.betPoint;
		}
		
		// A zero total or one above the current score is refused, and the total is narrowed to int
		// for the notice.
		if (bonus <= 0 || bonus > GameManager.getInstance().getScore()) {
			Logger.debug("SicBoGameLayer", "续投余额不足");
			GameManager.getInstance().notifyResultNoBet((int) bonus, MCStatusCode.NotEnoughCoin.code);
			return;
		}
		
		// 扣款
		long remain = GameManager.getInstance().getScore() - bonus;
		// The score is reduced before sending so it shows at once; a failed reply refunds it in
		// the BET_RESULT branch.
		GameManager.getInstance().setScore(remain);
		
		long sequence = System.nanoTime();
		// A new list holding the same elements is stored, so the refund and the applied stakes use
		// the list as it was when sent.
		pendingRepeatBets.put(sequence, new ArrayList<>(bets));
		SicBoGameNetworkWrapper.sendBets(sequence, bets);
	}
}
