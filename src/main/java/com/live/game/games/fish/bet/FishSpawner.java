/*
 * Builds SpawnInfo records for fish to spawn, either from explicit ids and timing or by a weighted
 * random pick over fish ids 1 to 8 from FishConfig. pickFish reads the weights from FishConfig on
 * its first call and caches them with their total, so FishConfig should be parsed before that
 * call. Per-instance counters also force a big fish (id 6 or 7) after enough picks without one.
 */
package com.live.game.games.fish.bet;

import android.util.SparseIntArray;

import app.graphics.MathUtils;
import com.live.game.model.bean.g1002.AppearElectricEel;
import com.live.game.model.bean.g1002.FishSpawnConfig;

import java.util.ArrayList;
import java.util.List;

public class FishSpawner {
    public static class SpawnInfo {
        public int type;
        public int fishId;
        public int existTime;
        public int explosionFishNum;
        public List<Integer> explosionFishIds;
        public int speed;
    }

    /**
     * Zero means the weights have not been loaded from FishConfig yet.
     */
    private int totalWeight;
    /**
     * Weight of fish id i + 1 is stored at index i.
     */
    private List<Integer> weights = new ArrayList<>();
    /**
     * For each big fish id, the number of picks that have passed in a row without that fish.
     */
    private SparseIntArray spawnCounts = new SparseIntArray();

    public SpawnInfo createSpawnInfo(int id, int existTime) {
        SpawnInfo info = new SpawnInfo();
        info.type = 1;
        info.speed = 37;
        info.fishId = id;
        info.existTime = existTime;

        return info;
    }

    /**
     * Returns null for a null eel; the eel's list of fish ids is copied into a new list held by
     * the info.
     */
    public SpawnInfo createExplosionSpawnInfo(AppearElectricEel eel) {
        if (eel == null) {
            return null;
        }

        SpawnInfo info = new SpawnInfo();
        info.type = 2;
        info.speed = 37;
        info.fishId = eel.fishId;
        info.existTime = eel.existTime;
        info.explosionFishNum = eel.canExplosionFishNum;
        info.explosionFishIds = new ArrayList<>(eel.canExplosionFishId);

        return info;
    }

    public SpawnInfo createSpecialSpawnInfo(int id, int speed) {
        SpawnInfo info = new SpawnInfo();
        info.type = 3;
        info.speed = 48;
        info.fishId = id;

        return info;
    }

    public SpawnInfo pickFish() {
        SpawnInfo info = new SpawnInfo();

        if (totalWeight == 0) {
            for (int i = 1; i <= 8; i++) {
                FishSpawnConfig spawnConfig = FishConfig.getFishInfo(i);

                totalWeight += spawnConfig.weight;
                weights.add(spawnConfig.weight);
            }
        }

        // Each id owns the range [start, start + weight); for example, with weights [50, 30, ...]
        // a threshold of 60 falls in [50, 80), which gives id 2. If no range contains the
        // threshold, the default id 1 is kept.
        int threashold = MathUtils.randomInt(0, totalWeight);
        int weightRangeStart = 0;
        int randFishId = 1;

        for (int i = 0; i < weights.size(); i++) {
            int weight = weights.get(i);
            int weightRangeEnd = weightRangeStart + weight;

            if (threashold >= weightRangeStart && threashold < weightRangeEnd) {
                randFishId = (i + 1);
                break;
            }

            weightRangeStart = weightRangeEnd;
        }

        // Force a big fish (6 or 7) once it has been missed longer than its expected interval
        if (randFishId < 6) {

            for (int bigFishId = 6; bigFishId < 8; bigFishId++) {
                FishSpawnConfig spawnConfig = FishConfig.getFishInfo(bigFishId);
                float rate = (float) spawnConfig.weight / totalWeight;

                if ((1 / rate) < spawnCounts.get(bigFishId)) {
                    randFishId = bigFishId;
                    spawnCounts.put(bigFishId, 0);
                    break;
                } else {
                    spawnCounts.put(bigFishId, spawnCounts.get(bigFishId) + 1);
                }
            }
        }else {
            // A natural pick of 6 or 7 resets only that fish's miss count.
            spawnCounts.put(randFishId, 0);
        }

        info.type = 0;
        info.fishId = randFishId;
        int odds = FishConfig.getFishInfo(info.fishId).odds;
        info.speed = FishConfig.getFishInfo(info.fishId).speed;

        return info;
    }

    /**
     * Sets type 0 like a random pick, but takes the speed from the argument instead of from the
     * config.
     */
    public SpawnInfo createFromFishInfo(FishSpawnConfig config, int speed) {
        SpawnInfo info = new SpawnInfo();
        info.type = 0;
        int odds = config.odds;
        info.speed = speed;
        info.fishId = config.fishId;

        return info;
    }
}
