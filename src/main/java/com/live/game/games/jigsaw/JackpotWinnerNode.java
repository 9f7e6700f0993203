/*
 * Jackpot panel showing the bet threshold and the latest winner's avatar, name and bonus. Avatars
 * load asynchronously. A request counter, bumped on every load and on hideAll, makes sure only the
 * newest callback can install an image. While an image is pending or missing, the placeholder
 * sprite stays at the avatar position (95, 0).
 */
package com.live.game.games.jigsaw;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.TextureHelper;
import com.live.game.model.bean.g1003.JackpotConfig;
import com.live.game.model.bean.g1003.JackpotWinner;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

/**
 * 当前奖池获奖信息
 */
public class JackpotWinnerNode extends Node {

    private SimpleTextNode betLimitLabel;        // 下注限制
    private SpriteNode avatarPlaceholder;   // 头像占位图
    private SpriteNode avatarSprite;        // 头像
    private SimpleTextNode userNameLabel;        // 用户昵称
    private SimpleTextNode bonusLabel;           // 下注金额
    private int avatarRequestId;            // 当前头像请求序号

    private JackpotWinnerNode() {

    }

    /**
     * Returns null if the atlas, either frame or either sprite is missing. The three labels are
     * created without text, and their text is set later by the show methods.
     */
    public static JackpotWinnerNode create(int id) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (null == atlas) return null;

        TextureFrame winInfoFrame = atlas.getFrame("images/Jigsaw_ui19.png");
        if (null == winInfoFrame) return null;

        Node winInfoNode = SpriteNode.createWithFrame(winInfoFrame);
        if (null == winInfoNode) return null;
        winInfoNode.setPosition(36, 0);

        TextureFrame avatarFrame = atlas.getFrame("images/avatar.png");
        if (null == avatarFrame) return null;

        SpriteNode avatarNode = SpriteNode.createWithFrame(avatarFrame);
        if (null == avatarNode) return null;

        avatarNode.setPosition(95, 0);
        avatarNode.setAnchor(42, 42);

        SimpleTextNode betLimitLabel = new SimpleTextNode();
        betLimitLabel.setPosition(-130, 12);
        betLimitLabel.setFontSize(28);
        betLimitLabel.setScale(0.5f, 0.5f);

        SimpleTextNode userNameLabel = new SimpleTextNode();
        userNameLabel.setFontSize(28);
        userNameLabel.setScale(0.5f, 0.5f);

        SimpleTextNode bonusLabel = new SimpleTextNode();
        bonusLabel.setFontSize(28);
        bonusLabel.setScale(0.5f, 0.5f);

        JackpotWinnerNode node = new JackpotWinnerNode();
        node.betLimitLabel = betLimitLabel;
        node.userNameLabel = userNameLabel;
        node.bonusLabel = bonusLabel;
        node.avatarPlaceholder = avatarNode;

        node.addChild(winInfoNode);
        node.addChild(betLimitLabel);
        node.addChild(userNameLabel);
        node.addChild(bonusLabel);
        node.addChild(avatarNode);

        return node;
    }

    /**
     * 异步加载头像
     */
    private void loadAvatar(String url) {
        TextureHelper.setNodeVisible(avatarPlaceholder, true);
        // The callback may arrive later. Only the callback of the latest request replaces the
        // current avatar.
        final int requestId = ++avatarRequestId;
        // The callback checks the counter captured here against the current one. A later
        // loadAvatar or hideAll raises the counter, so an older image is dropped when it arrives.
        TextureHelper.loadTextureAsync(url, false, new TextureHelper.TextureCallback() {
            @Override
            public void onTexture(SpriteNode image) {
                if (requestId != avatarRequestId) return;
                setAvatar(image);
            }
        });
    }

    private void setBetLimit(long betLimit) {
        if (null == betLimitLabel) return;

        betLimitLabel.setTouchable(true);

        String text = GameAssetLoader.getI18nFormatted("string_slots_jackpot_threshold_desc", Long.toString(betLimit));

        SimpleTextNode.measureText(text, 14);
        TextureHelper.setNodeText(betLimitLabel, text);
    }

    private void setUserName(String userName) {
        if (null == userNameLabel) return;

        if (null == userName || userName.length() == 0) {
            userNameLabel.setTouchable(false);
        } else {
            userNameLabel.setTouchable(true);

            // The name is cut to fit a width of 120 at size 14. The label is then placed at 136
            // plus half its measured width, for example 166 for a width of 60.
            String text = (String) SimpleTextNode.ellipsize(userName, 14, 120);
            float w = SimpleTextNode.measureText(text, 14);
            userNameLabel.setPosition(176 - 40 + w / 2, -8);
            TextureHelper.setNodeText(userNameLabel, text);
        }
    }

    private void setBonus(long bonus) {
        if (null == bonusLabel) return;

        String text = Long.toString(bonus);
        float w = SimpleTextNode.measureText(text, 14);
        // Same x rule as the name: 136 plus half the text width, with y 8 below the name's y of
        // -8.
        bonusLabel.setPosition(176 - 40 + w / 2, 8);
        TextureHelper.setNodeText(bonusLabel, text);
    }

    private void setAvatar(SpriteNode image) {
        if (null == image) return;

        // Removes any avatar shown before, so only one avatar sprite is ever a child.
        if (null != avatarSprite) {
            removeChild(avatarSprite);
            avatarSprite = null;
        }

        avatarSprite = image;
        avatarSprite.setAnchor(42, 42);
        avatarSprite.setPosition(95, 0);
        addChild(avatarSprite);

        if (null != avatarPlaceholder) {
            // Once a real image is shown, the placeholder is marked untouchable.
            avatarPlaceholder.setTouchable(false);
        }
    }

    // 隐藏下注限制及获奖信息
    public void hideInfo() {
        // Hides the threshold text and then does everything hideAll does.
        TextureHelper.setNodeVisible(betLimitLabel, false);
        hideAll();
    }

    // 隐藏全部
    public void hideAll() {
        TextureHelper.setNodeVisible(avatarPlaceholder, true);

        TextureHelper.setNodeVisible(userNameLabel, false);
        TextureHelper.setNodeVisible(bonusLabel, false);
        TextureHelper.setNodeVisible(avatarSprite, false);
        // Raising the counter stops any avatar load still pending from showing its image after the
        // panel was hidden.
        avatarRequestId++;
    }

    /**
     * 显示奖池获得信息
     */
    public void showBetLimit(JackpotConfig betLimit) {
        if (null == betLimit) {
            TextureHelper.setNodeVisible(betLimitLabel, false);
        } else {
            TextureHelper.setNodeVisible(betLimitLabel, true);
            setBetLimit(betLimit.betLimit);
        }
    }

    /**
     * 显示获奖信息
     */
    public void showWinner(JackpotWinner winner) {
        // A missing winner or winner record clears the display, as hideAll does, including
        // dropping a pending avatar.
        if (null == winner || null == winner.winner) {
            hideAll();
            return;
        }

        TextureHelper.setNodeVisible(userNameLabel, true);
        TextureHelper.setNodeVisible(bonusLabel, true);
        TextureHelper.setNodeVisible(avatarPlaceholder, true);
        TextureHelper.setNodeVisible(avatarSprite, true);

        // Starts the avatar load before the text is set. Any earlier avatar stays visible until
        // the new image arrives and replaces it.
        loadAvatar(winner.winner.avatar);
        setUserName(winner.winner.userName);
        setBonus(winner.bounsPoint);
    }
}
