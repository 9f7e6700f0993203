/*
 * Holds the fish spawn table in a static map keyed by fishId, filled by decoding a protobuf config
 * response and read by spawn code through getFishInfo. parseConfig replaces the table only when
 * the response decodes and lists at least one fish; otherwise the previous entries stay. Lookups
 * for unknown ids never return null but build a new default entry with only the id set.
 */
package com.live.game.games.fish.bet;

import android.util.SparseArray;

import com.google.protobuf.InvalidProtocolBufferException;
import com.live.game.model.bean.g1002.FishSpawnConfig;
import com.live.game.model.protobuf.PbLiveGameNewFish;

import app.log.Logger;

public class FishConfig {
    /**
     * Keyed by fishId, so if one response lists the same id twice, the later entry overwrites the
     * earlier one.
     */
    private static SparseArray<FishSpawnConfig> fishInfos = new SparseArray<>();
    /**
     * Multiplier applied to each base speed before the result is truncated to int.
     */
    private static float SPEED_SCALE = 0.4f;

    public static void clearConfig() {
        if (fishInfos != null) {
            fishInfos.clear();
        }
    }

    public static boolean hasConfig() {
        return fishInfos != null && fishInfos.size() > 0;
    }

    /**
     * Returns true only after a successful decode with at least one fish. Null or empty bytes, a
     * decode error, or an empty fish list all return false and leave the old table untouched.
     */
    public static boolean parseConfig(byte[] config) {
        if (config == null || config.length == 0) {
            return false;
        }

        try {
            PbLiveGameNewFish.FishConfigRsp configConfigResp = PbLiveGameNewFish.FishConfigRsp.parseFrom(config);

            if (configConfigResp.getFishCount() > 0) {
                // The old table is cleared only after decoding succeeded and the list is
                // non-empty, so a bad payload never wipes existing entries.
                fishInfos.clear();

                // Speeds by spawn index; indexes from 8 on use the last speed
                int speeds[] = {200, 184, 184, 138, 138, 138, 115, 92};

                for (int i = 0; i < configConfigResp.getFishCount(); i++) {
                    PbLiveGameNewFish.FishInfo pbSpawnInfo = configConfigResp.getFish(i);
                    FishSpawnConfig spawnConfig = new FishSpawnConfig();
                    spawnConfig.fishId = pbSpawnInfo.getFishId();
                    spawnConfig.odds = pbSpawnInfo.getOdds();

                    // Speed depends on the fish's position in the response, not its fishId. Index
                    // 0 gives (int)(200 * 0.4) = 80, index 7 gives (int)(92 * 0.4) = 36, and index
                    // 8 and beyond also give 36.
                    if (i >= 8) {
                        spawnConfig.speed = (int) (speeds[7] * SPEED_SCALE);
                    } else {
                        spawnConfig.speed = (int) (speeds[i] * SPEED_SCALE);
                    }

                    spawnConfig.weight = pbSpawnInfo.getWeight();
                    fishInfos.put(spawnConfig.fishId, spawnConfig);
                }

                return true;
            }
        } catch (InvalidProtocolBufferException e) {
            Logger.error("FishGameConfig", "unable to parse proto:", e.getMessage());
            e.printStackTrace();

            return false;
        }
        return false;
    }

    /**
     * On a miss, returns a fresh FishSpawnConfig whose other fields keep that class's defaults.
     * The fallback is not stored, so each miss logs again and returns a new object.
     */
    public static FishSpawnConfig getFishInfo(int fishId) {
        if (fishInfos.get(fishId) != null) {
            return fishInfos.get(fishId);
        }

        Logger.error("FishGameConfig", "no fish info with id:", fishId, "return a fake one");
        FishSpawnConfig spawnInfo = new FishSpawnConfig();
        spawnInfo.fishId = fishId;

        return spawnInfo;
    }
}
