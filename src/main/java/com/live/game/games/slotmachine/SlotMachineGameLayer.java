/*
 * Runs the main screen of a slot machine game. It builds its views in initGame, subscribes to
 * dispatcher events in initViews, and handles room entry, bet and jackpot replies, and jackpot
 * broadcasts in onEvent. Spin state lives in the SlotMachineState singleton: setBetting marks a
 * request in flight, and the busy flag, flipped by the auto toggle, makes onIdle send the next bet
 * after each round. The PhaseCoordinator plays each bet result and calls back onSpinStart and
 * onIdle. Jackpot winners wait in a queue that afterUpdate drains to the popup at most once per
 * second.
 */
package com.live.game.games.slotmachine;

import android.content.SharedPreferences;

import com.google.protobuf.ByteString;
import com.live.game.GameBridge;
import com.live.game.MCRole;
import com.live.game.R;
import com.live.game.converter.SlotMachineConverter;
import com.live.game.dto.EnterGameRsp;
import com.live.game.dto.GameChannel;
import com.live.game.dto.GameUserInfo;
import com.live.game.games.BaseGameView;
import com.live.game.games.MCGameId;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.games.sicbo.ButtonView;
import com.live.game.games.sicbo.MusicButton;
import com.live.game.games.slotmachine.assets.SlotMachineAssets;
import com.live.game.games.jigsaw.AutoToggleNode;
import com.live.game.games.jigsaw.BetPanelNode;
import com.live.game.games.jigsaw.CoinShowerNode;
import com.live.game.games.jigsaw.CoinWinEffect;
import com.live.game.games.jigsaw.CounterEffect;
import com.live.game.games.jigsaw.FlashEffect;
import com.live.game.games.jigsaw.FreeSpinsNumberNode;
import com.live.game.games.jigsaw.JackpotCounter;
import com.live.game.games.jigsaw.JackpotEffect;
import com.live.game.games.jigsaw.JackpotPanel;
import com.live.game.games.jigsaw.JackpotPoolIndicator;
import com.live.game.games.jigsaw.JackpotReachTips;
import com.live.game.games.jigsaw.JackpotWinnerBanner;
import com.live.game.games.jigsaw.JigsawJackpotView;
import com.live.game.games.jigsaw.NumberBadge;
import com.live.game.games.jigsaw.PhaseCoordinator;
import com.live.game.games.jigsaw.ReelGroup;
import com.live.game.games.jigsaw.WinLinesView;
import com.live.game.games.slotmachine.data.SlotMachineNetwork;
import com.live.game.games.slotmachine.data.SlotMachineState;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.e.EventDispatcher;
import com.live.game.e.GameManager;
import com.live.game.model.bean.g1003.BetResponse;
import com.live.game.model.bean.g1003.BetProto;
import com.live.game.model.bean.g1003.FreeBetInfo;
import com.live.game.model.bean.g1003.JackpotIntroduceResponse;
import com.live.game.model.bean.g1003.JackpotStateResponse;
import com.live.game.model.bean.g1003.JackpotWinEntry;
import com.live.game.model.bean.g1003.JackpotWinner;
import com.live.game.model.bean.g1003.SMBetType;
import com.live.game.model.bean.g1003.SlotMachineSelector;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.NetworkMessage;
import com.live.joystick.core.TouchEvent;

import app.log.Logger;
import app.ui.JoystickView;
import app.ui.KeyPad;
import app.ui.SpriteLabel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主游戏界面
 */
public class SlotMachineGameLayer extends BaseGameView implements AutoToggleNode.AutoToggleListener, JoystickView.OnClickListener, KeyPad.KeyHandler,
		PhaseCoordinator.PhaseListener {

	private FlashEffect topBar;
	private CounterEffect ratePanel;
	private JackpotEffect helpPanel;
	private CoinWinEffect menuPanel;
	private NumberBadge coinPanel;
	private CoinShowerNode scorePanel;
	/**
	 * Reel group handed to the PhaseCoordinator; reset when the bet index changes so the old
	 * layout is cleared.
	 */
	private ReelGroup bonusPanel;
	private WinLinesView tipPanel;
	private JigsawJackpotView winnerPopup;
	private JackpotPanel jackpotSwitchPanel;
	private FreeSpinsNumberNode fxPanel;

	/**
	 * Shows the current bet value, formatted by CoinCounter, and is rewritten on every
	 * refreshButtons call.
	 */
	private SpriteLabel betLabel;
	private SpriteLabel rankLabel;
	/**
	 * Given to the PhaseCoordinator as its score counter, so round wins are written here by the
	 * coordinator, not by this class.
	 */
	private SpriteLabel winLabel;

	/**
	 * Jackpot pool counter; refreshJackpotDisplay either jumps it to a value or animates it toward
	 * one.
	 */
	private JackpotCounter jackpotBar;
	private JackpotPoolIndicator hintPanel;
	private JackpotReachTips rulesPanel;
	private JackpotWinnerBanner jackpotPanel;

	private BetPanelNode betPanel;
	private AutoToggleNode autoBetPanel;
	private JoystickView spinButton;
	private JoystickView autoButton;

	/**
	 * Plays each bet result and calls back onSpinStart and onIdle through the PhaseListener
	 * interface.
	 */
	private PhaseCoordinator reelController;

	/** 等待播放的中奖信息 */
	private JackpotWinEntry pendingWin;
	/** Jackpot 广播的信息 */
	private List<JackpotWinEntry> winQueue = new CopyOnWriteArrayList<>();

	/** 累积时间 */
	private float accumulatedTime;

	/** 是否可以广播 */
	private boolean canShowWin;
	/**
	 * Limits the rules tips and the initial jackpot state request to the first ENTER_ROOM; later
	 * re-entries skip them.
	 */
	private boolean firstEnter = true;

	/**
	 * Set once a jackpot reel animation starts from the auto button, and cleared by a manual spin;
	 * while set, refreshButtons keeps the auto button untouchable.
	 */
	private boolean autoLocked = false;

	private MusicButton musicButton;

	/**
	 * Flipped on each music button click after the sound manager has been given its old value.
	 */
	private boolean musicOn = false;

	@Override
	protected void applySettings(SharedPreferences prefs) {

	}

	@Override
	protected void initViews() {
		// Each event type registered here has a case in onEvent; an unregistered type never
		// reaches it.
		EventDispatcher.register("ENTER_ROOM", this);
		EventDispatcher.register("GAME_CHANNEL", this);
		EventDispatcher.register("NETWORK_NOTIFY", this);
		EventDispatcher.register("CONNECTION_LOST", this);
		EventDispatcher.register("EVENT_JACKPOT_WIN_EFFECT_END", this);
	}

	@Override
	protected void initGame() {
		addChild (SlotMachineAssets.createJigsawBase());

		bonusPanel = ReelGroup.create();
		if (bonusPanel != null) {
			addChild(bonusPanel);
		}

		tipPanel = WinLinesView.create();
		if (tipPanel != null) {
			addChild(tipPanel);
		}

		addChild (SlotMachineAssets.createJigsawDing());

		betLabel = SlotMachineAssets.createGoldDigits();
		if(betLabel != null) {
			betLabel.setPosition(223f, 510f);
			betLabel.setText("0");
			addChild(betLabel);
		}

		rankLabel = SlotMachineAssets.createGoldDigits();
		if(rankLabel != null) {
			rankLabel.setPosition(398f, 510f);
			rankLabel.setText(Integer.toString(21));
			addChild(rankLabel);
		}

		winLabel = SlotMachineAssets.createGoldDigits();
		if(winLabel != null) {
			winLabel.setPosition(590f, 510f);
			winLabel.setText(CoinCounter.format(0L));
			addChild(winLabel);
		}

		jackpotBar = JackpotCounter.create();
		if(jackpotBar != null) {
			jackpotBar.setPosition(375f, 66f);
			jackpotBar.setValueImmediately(0L);
			addChild(jackpotBar);
		}

		// Invisible touch area over the jackpot counter; its id 2020 is one of the two panel ids
		// that handleKey accepts.
		KeyPad keyPad = new KeyPad(280f, 110f);
		keyPad.setId(2020);
		keyPad.setPosition(375f, 55f);
		keyPad.setKeyHandler(this);
		addChild(keyPad);

		hintPanel = JackpotPoolIndicator.create();
		if(hintPanel != null) {
			hintPanel.setPosition(375f, 98.5f);
			addChild(hintPanel);
		}

		rulesPanel = JackpotReachTips.create();
		if(rulesPanel != null) {
			addChild(rulesPanel);
		}

		jackpotPanel = JackpotWinnerBanner.create();
		if(jackpotPanel != null) {
			jackpotPanel.setTouchable(false);
			jackpotPanel.setListener(this);
			addChild(jackpotPanel);
		}

		betPanel = BetPanelNode.create();
		if(betPanel != null) {
			betPanel.setPosition(313f, 582f);
			betPanel.setListener(this);
			addChild(betPanel);
		}

		autoBetPanel = AutoToggleNode.create();
		if(autoBetPanel != null) {
			autoBetPanel.setPosition(507.5f, 587.5f);
			autoBetPanel.setListener(this);
			addChild(autoBetPanel);
		}

		// The spin button starts disabled so no bet can go out before ENTER_ROOM has loaded the
		// multipliers and called refreshButtons.
		spinButton = SlotMachineAssets.createSpinAnimation();
		if(spinButton != null) {
			spinButton.setId(2000);
			spinButton.setPosition(637f, 585.5f);
			spinButton.setOnClickListener(this);
			addChild(spinButton);
			spinButton.setEnabled(false);
		}

		// The auto button sits at the same position as the spin button but starts untouchable;
		// refreshButtons decides later when it accepts touches.
		autoButton = SlotMachineAssets.createSpinFrame();
		if(autoButton != null) {
			autoButton.setId(2001);
			autoButton.setPosition(637f, 585.5f);
			autoButton.setOnClickListener(this);
			addChild(autoButton);
			autoButton.setTouchable(false);
		}

		fxPanel = FreeSpinsNumberNode.create();
		if(fxPanel != null) {
			addChild(fxPanel);
		}

		winnerPopup = JigsawJackpotView.create();
		if(winnerPopup != null) {
			winnerPopup.setTouchable(false);
			addChild(winnerPopup);
		}

		topBar = FlashEffect.create();
		if(topBar != null) {
			addChild(topBar);
		}

		ratePanel = CounterEffect.create();
		if(ratePanel != null) {
			addChild(ratePanel);
		}

		helpPanel = JackpotEffect.create();
		if(helpPanel != null) {
			addChild(helpPanel);
		}

		coinPanel = NumberBadge.create();
		if(coinPanel != null) {
			addChild(coinPanel);
		}

		menuPanel = CoinWinEffect.create();
		if(menuPanel != null) {
			addChild(menuPanel);
		}

		scorePanel = CoinShowerNode.create();
		if(scorePanel != null) {
			addChild(scorePanel);
		}

		// Hands the already created views to the coordinator, so they must be built before this
		// point; any that failed to create are passed as null.
		PhaseCoordinator.PhaseCoordinatorBuilder builder = PhaseCoordinator.builder();
		builder.setReelGroup(bonusPanel);
		builder.setLineView(tipPanel);
		builder.setScoreCounter(winLabel);
		builder.setBonusPanel(topBar);
		builder.setBigWinView(ratePanel);
		builder.setFreeSpinView(coinPanel);
		builder.setJackpotView(helpPanel);
		builder.setBonusBuyView(menuPanel);
		reelController = builder.build();
		if (reelController != null) {
			addChild(reelController);
			reelController.setListener(this);
		}

		jackpotSwitchPanel = JackpotPanel.create();
		if (jackpotSwitchPanel != null) {
			addChild(jackpotSwitchPanel);
		}

		// Only users whose level equals the anchor role code get a close button, which ends the
		// game through GameManager.
		if (GameManager.getInstance().getLevel() == MCRole.Anchor.code) {
			ButtonView closeButton = ButtonView.createButtonFromAtlas("images/icon_guanbi.png", "1007/atlas/ui.json");
			closeButton.setPosition(35, 41);
			closeButton.setListener(new ButtonView.ButtonClickListener() {
				@Override
				public void onClick() {
					GameManager.getInstance().notifyGameEnd();
				}
			});
			addChild(closeButton);
		}

		ButtonView ruleButton = ButtonView.createButtonFromAtlas("images/icon_guize.png", "1007/atlas/ui.json");
		ruleButton.setListener(new ButtonView.ButtonClickListener() {
			@Override
			public void onClick() {
				GameManager.getInstance().notifyState(MCGameId.Slots1007.code);
			}
		});
		ruleButton.setPosition(35, 151);
		addChild(ruleButton);

		musicButton = MusicButton.createFrom("images/icon_yinyue.png", "1007/atlas/ui.json");
		musicButton.setCallback(new MusicButton.Callback() {
			@Override
			public void onClick() {
				// The sound manager gets the value before the flip and musicOn is toggled
				// afterwards, so the first click passes false.
				SicBoSoundManager.getInstance().setSoundEnabled(musicOn);
				musicButton.refreshIcon(musicOn, "1007/atlas/ui.json");
				musicOn = !musicOn;
				GameManager.getInstance().setLoading(musicOn);
			}
		});
		musicButton.setPosition(35, 98);
		addChild(musicButton);
	}

	@Override
	public void onToggle(boolean enabled) {
		// Flips the busy flag first, so the checks below see the new mode.
		stopAuto();
		// A bet goes out at once only when auto mode was just turned on, no request is in flight
		// and no free spins remain; otherwise onIdle or the free spin path sends the next one.
		if (!SlotMachineState.getInstance().isAutoSpin()) {
			if (SlotMachineState.getInstance().getFreeCount() <= 0) {
				if (SlotMachineState.getInstance().isBusy()) {
					sendBetRequest();
				}
			}
		}
	}

	@Override
	public boolean handleKey(KeyPad panel, TouchEvent event, int keyId) {
		// Only key 0 on panel 2020 or 2021 is handled; anything else returns false so other
		// handlers can take it.
		if(keyId != 0) {
			return false;
		}

		int panelId = panel.getId();
		if(panelId != 2020 && panelId != 2021) {
			return false;
		}

		// Refreshes the jackpot state from the server before animating the switch panel; when the
		// jackpot is off, the key is still consumed but only a warning is logged.
		if(SlotMachineState.getInstance().isJackpotOn()) {
			if (jackpotSwitchPanel != null) {
				SlotMachineNetwork.refreshGameState();
				jackpotSwitchPanel.startAnimation();
			}
		} else {
			Logger.warn("SlotMachineGameLayer", "无效的游戏状态, 或 jackpot 已被禁用");
		}
		return true;
	}

	@Override
	public void onEvent(String messageType, Object... data) {
		if (messageType == null) {
			return;
		}
		switch (messageType) {
			case "ENTER_ROOM": {
				if (data != null && data.length > 0 && data[0] instanceof EnterGameRsp) {
					EnterGameRsp rsp = (EnterGameRsp) data[0];

					// Multipliers must be set before the index checks below, since both clamp
					// against their size.
					SlotMachineState.getInstance().setMultipliers(rsp.betRanks);
					List<Long> multipliers = SlotMachineState.getInstance().getMultipliers();
					int betIndex = SlotMachineState.getInstance().getState().firstBetIndex;
					// A server start index past the list falls back to 0; for example, 4 ranks
					// with firstBetIndex 6 gives 0.
					if (betIndex >= multipliers.size()) {
						Logger.error("SlotMachineGameLayer", "initial betting rank larger than betting rank list size");
						betIndex = 0;
					}

					// The saved user rank, if any, wins over the server index.
					restoreBettingRank(betIndex);
					canShowWin = true;
					if (reelController != null) {
						reelController.resetAll();
					}
					// Busy must be cleared before setBetting(false), because setBetting refuses to
					// clear the in-flight flag while busy is set.
					SlotMachineState.getInstance().setBusy(false);
					setBetting(false);
					refreshButtons();
					refreshJackpotDisplay(false);
					int freeCount = SlotMachineState.getInstance().getFreeCount();
					// When the room is entered with free spins left, the counter and the free spin
					// bet index are restored and the next free spin is requested at once.
					if (freeCount > 0) {
						//根据 freeCount, 设置 freeSpin 数字
						EventDispatcher.dispatch("EVENT_UPDATE_FREE_SPIN_NUMBER", freeCount);
						//根据 freeBetIndex, 更新下注等级
						FreeBetInfo fbi = SlotMachineState.getInstance().getState();
						if (fbi != null) {
							SlotMachineState.getInstance().setIndex(fbi.freeBetIndex);
							refreshButtons();
							refreshJackpotDisplay(false);
						}
						//发起转动请求
						sendBetRequest();
					}
					if (firstEnter) {
						firstEnter = false;
						if (rulesPanel != null) {
							rulesPanel.show();
						}
						SlotMachineNetwork.refreshGameState();
					}
				}
				break;
			}
			case "GAME_CHANNEL": {
				if (data != null && data.length > 0 && data[0] instanceof NetworkMessage) {
					NetworkMessage message = (NetworkMessage) data[0];
					// A failed channel message triggers a reconnect and stops handling here.
					if (!message.success || message.code != MCGameError.Ok.code) {
						reconnect();
						return;
					}
					GameChannel channel = (GameChannel) message.data;
					long selector = channel.selector;
					// The selector decides how the raw payload is parsed; unknown selectors are
					// ignored.
					if (selector == SlotMachineSelector.kJackpotIntroduceRsp.code) {
						onJackpotIntroduceResponse(channel.data);
					} else if (selector == SlotMachineSelector.kSlotMachineBetRsp.code) {
						onBetResponse(channel.data);
					}
				}
				break;
			}
			case "NETWORK_NOTIFY": {
				if (data == null || data.length <= 0 || !(data[0] instanceof NetworkMessage)) {
					return;
				}
				NetworkMessage message = (NetworkMessage) data[0];
				// The game id filter applies only when the payload is a GameChannel; other
				// payloads go on to the checks below.
				if (message.data instanceof GameChannel) {
					GameChannel channel = (GameChannel) message.data;
					if (channel.gameId != MCGameId.Slots1007.code) {
						Logger.debug("SlotMachineGameLayer", "not this game");
						return;
					}
				}

				if (!message.success || message.code != MCGameError.Ok.code) {
					return;
				}

				Object parsed = message.parsed;
				if (parsed == null) {
					return;
				}
				if (parsed instanceof JackpotStateResponse) {
					onJackpotStateUpdate((JackpotStateResponse) parsed);
				} else if (parsed instanceof JackpotWinEntry) {
					// Another player's jackpot win is queued for the popup, and the pool state is
					// reloaded since the win changed it.
					enqueueWinBroadcast((JackpotWinEntry) parsed);
					SlotMachineNetwork.refreshGameState();
				}

				break;
			}
			case "CONNECTION_LOST": {
				reconnect();
				break;
			}
			case "EVENT_JACKPOT_WIN_EFFECT_END": {
				// Broadcasts resume even when no pending win exists.
				canShowWin = true;
				if (pendingWin == null) {
					Logger.error("SlotMachineGameLayer", "jackpot animation finished, but broadcast entity is missing");
					return;
				}

				// The player's own jackpot goes to the head of the queue, so it is shown before
				// broadcasts queued earlier.
				winQueue.add(0, pendingWin);
				pendingWin = null;
				break;
			}
		}
	}

	@Override
	public void onIdle() {
		// Free spins take priority over auto mode; in auto mode without free spins, the next bet
		// goes out.
		if (playFreeSpin()) {
			return;
		}
		if (SlotMachineState.getInstance().isBusy()) {
			sendBetRequest();
		}
	}

	@Override
	public void onSpinStart() {
		// During free spins the in-flight flag and buttons are left as they are.
		if(SlotMachineState.getInstance().getFreeCount() > 0) {
			return;
		}
		// Clears the in-flight flag once the reels start, unless auto mode is on, so manual play
		// can bet again.
		setBetting(false);
		refreshButtons();
	}

	@Override
	public void onClick(JoystickView sender) {
		// The auto button starts the jackpot reel animation and skips the manual bet checks below.
		if (sender.getId() == 2001) {
			onJackpotAnimationReady();
			return;
		}
		// While a request is in flight, any press only shows a waiting toast.
		if(SlotMachineState.getInstance().isAutoSpin()) {
			GameManager.getInstance().showToastResource(R.string.string_fruit_waiting_result);
			return;
		}
		int id = sender.getId();
		// Bet index changes are refused in auto mode.
		if((id == 2010 || id == 2011) && SlotMachineState.getInstance().isBusy()) {
			GameManager.getInstance().showToastResource(R.string.string_auto_betting_manual_warning);
			return;
		}
		
		//手动下注逻辑
		switch(sender.getId()) {
		case 2000: {
			if(SlotMachineState.getInstance().getFreeCount() > 0) {
				Logger.error("SlotMachineGameLayer", "还有 free spin 剩余, 不应该改变 spin 按钮状态, 请检查代码");
			} else {
				// A manual spin releases the lock that a jackpot animation put on the auto button.
				autoLocked = false;
				sendBetRequest();
			}
			break;
		}

		case 2010:
			SlotMachineState.getInstance().advanceIndex();
			break;
		case 2011:
			SlotMachineState.getInstance().retreatIndex();
			break;
		default:
			break;
		}

		// After an index change, the bet label, jackpot counter and tips are refreshed, and the
		// new index is saved so restoreBettingRank can bring it back next time.
		if(sender.getId() == 2010 || sender.getId() == 2011) {
			refreshButtons();
			refreshJackpotDisplay(true);
			if(rulesPanel != null) {
				rulesPanel.show();
			}
			if (jackpotPanel != null) {
				jackpotPanel.refresh();
			}

			// 记录用户选择的最后一个下注等级下标到 Preferences
			SharedPreferences prefs = GameManager.getInstance().getPreferences();
			if (prefs != null) {
				int index = SlotMachineState.getInstance().getIndex();
				prefs.edit()
						.putInt("PREF_USER_BETTING_RANK", index)
						.apply();
			}
			// Clears the reels so the previous round's result is not shown under the new bet.
			if (bonusPanel != null) {
				bonusPanel.reset();
			}
		}
	}

	@Override
	public void afterUpdate(float delta) {
		accumulatedTime += delta;
		// The timer is reset to 0 rather than reduced by one second, so leftover time is dropped;
		// with 0.6 s frames the popup is tried at 1.2 s, then again 1.2 s later.
		if (accumulatedTime > 1) {
			showNextWinner();
			accumulatedTime = 0;
		}
	}

	private void showNextWinner() {
		// Waits while the popup is touchable; the entry stays queued for a later tick.
		if (winQueue.isEmpty() || winnerPopup == null || winnerPopup.isTouchable()) {
			return;
		}

		// Takes the oldest entry, or the player's own win that the effect end event put at the
		// head.
		JackpotWinEntry entry = winQueue.get(0);
		winQueue.remove(0);

		JackpotWinner entity = entry.winner;
		GameUserInfo winner = entity.winner;
		winnerPopup.setTier(entity.poolType);
		winnerPopup.setUidText(entry.winner.bounsPoint);
		winnerPopup.loadAvatar(winner.avatar);
		winnerPopup.setName(winner.userName);
		winnerPopup.startAnimation();
	}

	/** 检测是否可以触发免费下注 */
	private boolean playFreeSpin() {
		// One free spin is requested per call; the remaining count comes from the server reply
		// through applyResult.
		if(SlotMachineState.getInstance().getFreeCount() > 0) {
			sendBetRequest();
			return true;
		}
		return false;
	}
	
	/**
	 * 收到服务器GameChannel下注回复时调用该函数
	 * @param data protocol buffer raw data
	 */
	private void onBetResponse(ByteString data) {
		BetResponse rsp = SlotMachineConverter.parseSlotResult(data);
		if(rsp == null) {
			Logger.error("SlotMachineGameLayer", "invalid bet rsp", data);
			return;
		}
		// On any error, a no-bet result is reported and the in-flight flag is cleared; only a
		// not-in-room or unknown error triggers a reconnect.
		if (rsp.error != MCGameError.Ok.code) {
			GameManager.getInstance().notifyResultNoBet(0, rsp.error);
			setBetting(false);
			refreshButtons();

			if (rsp.error == MCGameError.InsufficientBalance.code) {
				showNotEnoughCoin(SlotMachineState.getInstance().getBetValue());
			} else if (rsp.error == MCGameError.Rpc.code) {
				Logger.error("SlotMachineGameLayer", "服务器 rpc 错误");
			} else if (rsp.error == MCGameError.Redis.code) {
				Logger.error("SlotMachineGameLayer", "服务器 redis 错误");
			} else if (rsp.error == MCGameError.NotInRoom.code) {
				Logger.error("SlotMachineGameLayer", "服务器 not in room 错误");
				reconnect();
			} else {
				Logger.error("SlotMachineGameLayer", "服务器未知错误");
				reconnect();
			}
			return;
		}
		// Free spin rounds are reported only once the last one arrives, with the total free bonus
		// as the change; for example, balance 1500 and bonus 300 report 1200 to 1500 with +300.
		if (rsp.freeBet) {
			if (rsp.freeCount == 0) {
				long oldBalance = rsp.balance - rsp.betFreeBonusPoint;
				GameManager.getInstance().notifyResult((int) SlotMachineState.getInstance().getBetValue(), oldBalance, rsp.balance, (int) rsp.betFreeBonusPoint, MCStatusCode.Ok.code);
			}
		} else {
			// A paid round reports the difference from the current score; for example, score 1000
			// and balance 950 give a change of -50.
			long oldBalance = GameManager.getInstance().getScore();
			GameManager.getInstance().notifyResult((int) SlotMachineState.getInstance().getBetValue(), oldBalance, rsp.balance, (int) (rsp.balance - oldBalance), MCStatusCode.Ok.code);
		}
		// State is updated before the coordinator sees the reply, so its callbacks read the new
		// free count and balance.
		SlotMachineState.getInstance().applyResult(rsp);
		if (reelController != null) {
			reelController.onBetResponse(rsp);
		}

		List<BetProto> betWin = rsp.betWin;
		if (betWin != null && !betWin.isEmpty()) {
			long jackpotAmount = 0;
			// Adds up the amounts of all jackpot type wins in the round; other win types are not
			// counted.
			for (BetProto bet : rsp.betWin) {
				if (bet.betType == SMBetType.kSlotMachineJackpot.code) {
					jackpotAmount += bet.betBonusPoint;
				}
			}
			if (jackpotAmount > 0) {
				// Pauses pool counter animation and popup broadcasts until the jackpot win effect
				// ends, then pendingWin is shown first.
				canShowWin = false;
				JackpotWinEntry entry = new JackpotWinEntry();
				JackpotWinner entity = new JackpotWinner();
				entry.winner = entity;
				entry.winner.winner = new GameUserInfo();
				entity.poolType = SlotMachineState.getInstance().getPoolType().code;
				entity.bounsPoint = jackpotAmount;
				entity.winner.uid = GameManager.getInstance().getUid();
				entry.winner.winner.avatar = GameManager.getInstance().getAvatar();
				entry.winner.winner.userName = GameManager.getInstance().getNickname();
				pendingWin = entry;
			}
		}
	}

	/** 解析 Jackpot 广播信息并更新面板 */
	private void onJackpotIntroduceResponse(ByteString data) {
		JackpotIntroduceResponse rsp = SlotMachineConverter.parseLatestWinners(data);
		if (rsp == null) {
			Logger.error("SlotMachineGameLayer", "invalid JackpotIntroduceRsp");
			return;
		}
		// Stores the latest winners list, then both panels reload from the shared state.
		SlotMachineState.getInstance().setResultInfo(rsp);
		if(jackpotSwitchPanel != null) {
			jackpotSwitchPanel.refresh();
		}
		if (jackpotPanel != null) {
			jackpotPanel.refresh();
		}
	}

	/** 尝试重新连接服务器  */
	private void reconnect() {
		EventDispatcher.dispatch("RECONNECT");
	}

	/** @param bet 是单笔下注的花费, 不是总花费 */
	private void showNotEnoughCoin(long bet) {
		// Reports a failed round with the single bet cost and turns off the in-flight flag so the
		// buttons come back.
		GameManager.getInstance().notifyResultNoBet((int) bet, MCStatusCode.NotEnoughCoin.code);
		// 取消自动下注
		SlotMachineState.getInstance().setAutoSpin(false);
		refreshButtons();
	}

	private void restoreBettingRank(int defaultRank) {
		List<Long> multipliers = SlotMachineState.getInstance().getMultipliers();
		SharedPreferences prefs = GameManager.getInstance().getPreferences();
		// Reading with -1 as the default lets "never saved" be told apart from a saved index of 0.
		int rank = prefs.getInt("PREF_USER_BETTING_RANK", -1);
		if (rank >= 0) {
			defaultRank = rank;
		}
		// Any rank outside the list falls back to 0; for example, a saved 7 with 5 multipliers
		// gives 0.
		if (defaultRank < 0 || defaultRank >= multipliers.size()) {
			defaultRank = 0;
		}

		SlotMachineState.getInstance().setIndex(defaultRank);
	}

	private void refreshButtons() {
		boolean autoEnabled = true;
		// The auto button accepts touches only when it is not locked, a request is in flight, auto
		// mode is off and no free spins remain.
		if(autoLocked) {
			autoEnabled = false;
		} else if(!SlotMachineState.getInstance().isAutoSpin() || SlotMachineState.getInstance().isBusy() || SlotMachineState.getInstance().getFreeCount() > 0) {
			autoEnabled = false;
		}
		if (autoButton != null) {
			autoButton.setTouchable(autoEnabled);
		}

		//只有不在自动下注, 且没有FreeSpin剩余时, 才可以使用手动按钮下注
		if (spinButton != null) {
			// The manual spin button is enabled only when no request is in flight and no free
			// spins remain.
			if(SlotMachineState.getInstance().isAutoSpin() || SlotMachineState.getInstance().getFreeCount() > 0 ) {
				spinButton.setEnabled(false);
			} else {
			    spinButton.setEnabled(true);
		    }
		}

		if(betPanel != null){
			betPanel.refreshState();
		}
		if (autoBetPanel != null) {
			autoBetPanel.refreshState();
		}
		long value = SlotMachineState.getInstance().getBetValue();
		if (betLabel != null) {
			betLabel.setText(CoinCounter.format(value));
		}
	}

	private void refreshJackpotDisplay(boolean isCanShowUserItem) {
		if (hintPanel != null) {
			hintPanel.refresh();
		}
		long jackpotValue = SlotMachineState.getInstance().getJackpotPoint();
		if (jackpotBar != null) {
			// True jumps the counter straight to the stored pool value after a bet change; false
			// animates toward it, unless a jackpot win is still pending.
			if (isCanShowUserItem) {
				jackpotBar.setValueImmediately(jackpotValue);
			} else {
				if(canShowWin) {
					jackpotBar.setTarget(jackpotValue);
				}
			}
			// The counter accepts touches only while the jackpot is on.
			jackpotBar.setTouchable(SlotMachineState.getInstance().isJackpotOn());
		}
	}

	private void setBetting(boolean bettingState) {
		// In auto mode the in-flight flag is kept set between rounds, so clearing requests are
		// ignored.
		if(!bettingState && SlotMachineState.getInstance().isBusy()) {
			Logger.error("SlotMachineGameLayer", "当前处于自动模式, 继续等待");
			return;
		}
		SlotMachineState.getInstance().setAutoSpin(bettingState);
		if(spinButton != null) {
			spinButton.setEnabled(!SlotMachineState.getInstance().isAutoSpin());
		}
	}

	private void stopAuto() {
		// Each call flips auto mode, so the auto toggle turns it on and off on alternate calls.
		SlotMachineState.getInstance().toggleBusy();
		SlotMachineState.getInstance().isBusy();

		if(autoBetPanel != null) {
			autoBetPanel.refreshState();
		}
		if(betPanel != null) {
			betPanel.refreshState();
		}
	}

	private void sendBetRequest() {
		GameBridge bridge = GameManager.getInstance().getGameBridge();
		// With no bridge the request is dropped without a message; a bridge that is not ready
		// triggers a reconnect.
		if(bridge == null) {
			return;
		}
		if(!bridge.isReady()) {
			Logger.error("SlotMachineGameLayer", "网络异常, 无法下注");
			reconnect();
			return;
		}

		// Balance and zero bet checks apply only to paid spins; a free spin goes out whatever the
		// balance.
		if (SlotMachineState.getInstance().getFreeCount() <= 0) {
			long value = SlotMachineState.getInstance().getBetValue();
			if (value > GameManager.getInstance().getScore()) {
				Logger.error("SlotMachineGameLayer", "试图开始一局游戏失败,余额不足,需要:", value, "持有:", GameManager.getInstance().getScore());
				showNotEnoughCoin(value);
				return;
			} else if(value <= 0) {
				GameManager.getInstance().showToastResource(R.string.string_fruit_failed_no_bet);
				return;
			}
		}

		Logger.info("SlotMachineGameLayer", "发起下注请求");
		// The reels are reset and the in-flight flag is set before sending, so the reply arrives
		// on a cleared board and the buttons are already locked.
		reelController.resetAll();
		setBetting(true);
		SlotMachineNetwork.sendBet();
		refreshButtons();
	}

	private void enqueueWinBroadcast(JackpotWinEntry winEntry) {
		if (winEntry == null || winEntry.winner == null) {
			return;
		}
		GameUserInfo winner = winEntry.winner.winner;
		if (winner == null || winQueue == null) {
			return;
		}
		long uid = GameManager.getInstance().getUid();
		// The player's own wins are skipped here because onBetResponse already queues them through
		// pendingWin.
		if (winner.uid != uid) {
			winQueue.add(winEntry);
		}
	}

	private void onJackpotStateUpdate(JackpotStateResponse state) {
		if (state == null) {
			return;
		}
		SlotMachineState.getInstance().setJackpotOn(state.jackpotSwitch);
		SlotMachineState.getInstance().setJackpotStates(state.jackpotStates);

		// When the jackpot is switched off, the switch panel stops taking touches; this method
		// does not turn them back on.
		if(jackpotSwitchPanel != null && !SlotMachineState.getInstance().isJackpotOn()) {
			jackpotSwitchPanel.setTouchable(false);
		}
		refreshJackpotDisplay(false);
	}

	private void onJackpotAnimationReady() {
		// Acts only while a request is in flight; when the coordinator does not start the
		// animation, nothing changes.
		if(!SlotMachineState.getInstance().isAutoSpin()) {
			return;
		}
		if (reelController != null) {
			if (!reelController.startReelAnimation()) {
				return;
			}
			autoLocked = true;
			if (autoButton != null) {
				autoButton.setTouchable(false);
			}
		}
		refreshButtons();
	}
}
