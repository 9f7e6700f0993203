/*
 * Builds a column of up to five seats over two background sprites from the same atlas and maps a
 * player list onto the seats by position. create returns null if the atlas or either background
 * frame is missing, and skips any seat whose create returns null. Seats start untouchable.
 * updateSeats enables the first seats and fills in uid, avatar and name, and findSeatByUid finds a
 * seat by its uid.
 */
package com.live.game.games.sicbo;

import com.live.game.dto.GameUserInfo;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;

public class SeatPanel extends Node{
    /**
     * Seats are kept in creation order. If a seat fails to create, list positions no longer match
     * seatIndex values, because seatIndex comes from the loop counter.
     */
    private List<Seat> seats = new ArrayList<>();

    private SeatPanel(){}

    public static SeatPanel create(){
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if(atlas == null) return null;
        TextureFrame frame = atlas.getFrame("images/toubao_UI_TOP.png");
        if(frame == null) return null;
        TextureFrame topBackground = atlas.getFrame("images/toubao_UI_TOP5.png");
        if(topBackground == null) return null;
        SpriteNode bgSpriteNode = SpriteNode.createWithFrame(frame);
        bgSpriteNode.setAnchor(95,529);
        Node topSpriteNode = SpriteNode.createWithFrame(topBackground);
        topSpriteNode.setY(-242);
        SeatPanel vmSeatPanel = new SeatPanel();
        vmSeatPanel.addChild(bgSpriteNode);
        vmSeatPanel.addChild(topSpriteNode);
        for(int i=0;i<5;i++){
            Seat seat = Seat.create();
            if(seat != null){
                // Seats sit 95 apart around y 22: i=0 gives -168, i=2 gives 22 and i=4 gives 212.
                seat.setY(22+(i-2)*95);
                seat.setTouchable(false);
                seat.setSeatIndex(i);
                vmSeatPanel.addChild(seat);
                vmSeatPanel.seats.add(seat);
            }
        }
        vmSeatPanel.setPosition(47.5f, 264.5f);
        return vmSeatPanel;
    }

    /**
     * Only touch is disabled; uid, name and avatar stay on each seat.
     */
    public void hideAllSeats(){
        if(seats == null || seats.isEmpty()) return;
        for(Seat seat : seats){
            seat.setTouchable(false);
        }
    }

    public Seat findSeatByUid(long uid){
        if(seats != null){
            for(Seat seat : seats){
                // A seat holding uid 0 never matches, even when 0 is the uid asked for.
                if(seat.getUid() != 0 && seat.getUid() == uid){
                    return seat;
                }
            }
        }
        return null;
    }

    /**
     * A null or empty list returns at once and leaves the seats as they were. Otherwise every seat
     * is disabled, then player i fills seat i; with 3 players and 5 seats, seats 0–2 are enabled
     * and seats 3–4 stay disabled with their old data. Players beyond the seat count are ignored.
     */
    public void updateSeats(List<GameUserInfo> gamers){
        if(gamers == null || gamers.isEmpty()) return;
        for(int i=0;i<seats.size();i++){
            seats.get(i).setTouchable(false);
        }
        for(int i=0;i<gamers.size();i++){
            if(i >= seats.size()) return;
            GameUserInfo gamer = gamers.get(i);
            Seat seat = seats.get(i);
            seat.setTouchable(true);
            seat.setUid(gamer.uid);
            seat.setAvatar(gamer.avatar);
            seat.setUserName(gamer.userName);
        }
    }

    /**
     * One listener is shared by all seats.
     */
    public void setSeatClickListener(Seat.SeatClickListener listener){
        if(seats == null || seats.isEmpty()) return;
        for(Seat seat : seats){
            seat.setListener(listener);
        }
    }
}
