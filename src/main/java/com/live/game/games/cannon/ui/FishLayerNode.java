/*
 * Runs the fish layer of the cannon game. It pools fish nodes, spawns them onto paths and reports
 * which fish sits under a touch point. In phase 1 a throttled tick spawns a random fish, plus one
 * queued special fish and one queued eel. In phase 2, updatePhase runs a state machine that waits
 * for the screen to clear, builds a scripted formation, holds it, and waits for it to leave before
 * phase 1 resumes. Fish report leaving through onFishLeave, which loops them back, relaunches them
 * or returns them to the pool. Fish move between activeFish and fishPool but stay attached as
 * children throughout.
 */
package com.live.game.games.cannon.ui;

import android.graphics.PointF;

import com.live.game.games.fish.bet.FishConfig;
import com.live.game.games.fish.bet.FishPathManager;
import com.live.game.games.fish.bet.FishSpawner;
import com.live.game.model.bean.g1002.AppearElectricEel;
import com.live.game.model.bean.g1002.AppearSpecialFish;
import com.live.game.model.bean.g1002.FishPopulation;
import com.live.game.model.bean.g1002.FishSpawnConfig;
import com.live.joystick.core.HitPolygon;
import com.live.joystick.core.Node;

import app.graphics.MathUtils;
import app.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FishLayerNode extends Node implements FishNode.FishListener {

    /**
     * Idle nodes waiting for reuse, matched by category, type and front flag. Copy-on-write lists
     * let the loops here remove entries while iterating over a snapshot.
     */
    private List<FishNode> fishPool = new CopyOnWriteArrayList<>();
    /**
     * Fish currently moving and hit-testable. Random spawns and formations check its size against
     * maxActive; special fish and eels do not.
     */
    private List<FishNode> activeFish = new CopyOnWriteArrayList<>();
    private FishSpawner spawner;
    private HitPolygon hitTester;
    /**
     * Accumulates elapsed time, so phase-1 spawning runs at most once per tickInterval (0.1 s).
     * Any remainder is dropped when it resets.
     */
    private float spawnTimer;
    private float tickInterval;
    private int maxActive;
    /**
     * 1 is normal spawning and 2 is the formation, run by updatePhase. Phase 0 spawns nothing.
     */
    private int phase;
    /**
     * Formation step: 0 waits for an empty screen, 1 builds the formation, 2 holds it, 3 waits for
     * it to leave.
     */
    private int phaseState;
    /**
     * Time since the formation was built. State 2 compares it with currentPopulation.existTime.
     */
    private float phaseTimer = 0.0f;
    private FishPopulation currentPopulation;
    /**
     * Queued notifications, drained one item per tick and only in phase 1. Items arriving in phase
     * 2 wait until it ends.
     */
    private List<AppearSpecialFish> pendingSpecials = new ArrayList<>();
    private List<AppearElectricEel> pendingEels = new ArrayList<>();

    /**
     * Fader drawn at z 999. Front (formation) fish are attached under it, so they render inside it
     * rather than on this layer.
     */
    private SceneFader scene;

    public FishLayerNode() {
        tickInterval = 0.1f;
        maxActive = 18;
        // One polygon shared by every fishAt test and rewritten for each fish it checks.
        hitTester = new HitPolygon(4);
        spawner = new FishSpawner();
        phase = 1;
        phaseState = 0;

        scene = SceneFader.create();
        if (scene != null) {
            scene.setZOrder(999);
            addChild(scene);
        }
    }

    /**
     * Reuses the first pooled node with the same category, type and front flag, swapping in the
     * new spawnInfo. Otherwise it creates and attaches a new node. A reused node keeps its
     * listener, position and age, so callers must activate and place it. Returns null when
     * creation fails or the pool is too large.
     */
    private FishNode acquireFish(FishSpawner.SpawnInfo spawnInfo, boolean front) {
        FishNode candidate = null;
        for (FishNode fish : fishPool) {
            if (fish.getCategory() == spawnInfo.type && fish.getType() == spawnInfo.fishId && fish.isFront() == front) {
                candidate = fish;
                break;
            }
        }
        if (candidate != null) {
            fishPool.remove(candidate);
            candidate.spawnInfo = spawnInfo;
            return candidate;
        }
        // Only the creation path checks the limit: more than 128 idle pooled nodes refuses new
        // ones.
        if (fishPool.size() > 128) {
            Logger.error("FishLayerNode", "exceed pool size limitation, check your fish node's life cycle management!");
            return null;
        }
        // A new node is attached once, under the fader if it is front and under this layer
        // otherwise. It stays attached while pooled.
        FishNode fish = FishNode.createFish(spawnInfo);
        if (fish != null) {
            fish.spawnInfo = spawnInfo;
            fish.setFront(front);
            fish.setListener(this);

            if (front) {
                scene.addChild(fish);
            } else {
                addChild(fish);
            }
        }
        return fish;
    }

    /**
     * Has FishPathManager write a path into the fish's own start and end PointF objects. It then
     * aims the fish from start to end, places it at the start and resets its age, so FishNode's 10
     * s delay before leave checks starts over.
     */
    private void launchFish(FishNode fish) {
        PointF startPoint = fish.getStartPoint();
        PointF endPoint = fish.getEndPoint();
        FishPathManager spawnManager = FishPathManager.getInstance();
        spawnManager.pickSpawnPoint(startPoint, endPoint);

        // Arguments go in (dy, dx) order. FishNode.setHeading treats the result as degrees.
        float heading = MathUtils.angleOf(endPoint.y - startPoint.y, endPoint.x - startPoint.x);
        fish.setHeading(heading);
        fish.setPosition(startPoint.x, startPoint.y);
        fish.resetAge();
    }

    /**
     * Puts a fish back at its stored start point without changing its path or heading, so a front
     * fish repeats the same run.
     */
    private void placeFish(FishNode fish) {
        PointF startPoint = fish.getStartPoint();
        PointF endPoint = fish.getEndPoint();
        fish.setPosition(startPoint.x, startPoint.y);
    }

    /**
     * Builds the fish from the notification's fishId and existTime. If spawnInfo or the node is
     * null, the notification is lost, because the caller has already dequeued it.
     */
    private void spawnSpecialFish(AppearSpecialFish notification) {
        if (phase != 1) return;
        FishSpawner.SpawnInfo spawnInfo = spawner.createSpawnInfo(notification.fishId, notification.existTime);
        if (spawnInfo == null) return;
        FishNode sprite = acquireFish(spawnInfo, false);
        if (sprite == null) {
            Logger.error("FishLayerNode", "unable to create new fish node");
            return;
        }
        // The nanoTime value becomes the uuid that findFishByUuid searches for.
        sprite.activate(System.nanoTime());
        sprite.setTouchable(true);
        activeFish.add(sprite);
        launchFish(sprite);
    }

    private void spawnEel(AppearElectricEel eel) {
        if (phase != 1) return;
        // The explosion spawnInfo carries explosionFishIds and explosionFishNum, which
        // findEelTargets reads later.
        FishSpawner.SpawnInfo spawnInfo = spawner.createExplosionSpawnInfo(eel);
        if (spawnInfo == null) return;

        FishNode sprite = acquireFish(spawnInfo, false);
        if (sprite == null) {
            Logger.error("FishLayerNode", "unable to create new fish node");
            return;
        }
        sprite.activate(System.nanoTime());
        sprite.setTouchable(true);
        activeFish.add(sprite);
        launchFish(sprite);
    }

    /**
     * Builds the formation: one leader from the population id and sharkOdds, then 10 followers
     * from fish info 1 and 6 from fish info 2. All are front fish moving left along horizontal
     * lines. It returns false at the first failure and leaves the fish added so far in activeFish,
     * which updatePhase then discards.
     */
    private boolean spawnPopulation() {
        if (!FishConfig.hasConfig()) {
            return false;
        }
        if (phase != 2 || currentPopulation == null) {
            return false;
        }
        // The cap is checked once, before the 17 formation fish are added.
        if (activeFish.size() >= maxActive) {
            return false;
        }

        FishSpawner.SpawnInfo spawnInfo = spawner.createSpecialSpawnInfo(currentPopulation.fishPopulationId, currentPopulation.sharkOdds);
        if (spawnInfo == null) return false;
        FishNode leader = acquireFish(spawnInfo, true);
        if (leader == null) {
            Logger.error("FishLayerNode", "unable to create new fish node");
            return false;
        }
        leader.activate(System.nanoTime());
        leader.setTouchable(true);
        activeFish.add(leader);

        PointF startPoint = leader.getStartPoint();
        PointF endPoint = leader.getEndPoint();
        // The leader runs from (1014, 280) to x = 1014 − 750 − 476 = −212, a 1226-unit leftward
        // line with dy = 0.
        startPoint.x = 1_014.0f;
        startPoint.y = 280.0f;
        endPoint.x = 1_014.0f - 750.0f - 476.0f;
        endPoint.y = 280.0f;

        float heading = MathUtils.angleOf(endPoint.y - startPoint.y, endPoint.x - startPoint.x);
        leader.setHeading(heading);
        leader.setPosition(startPoint.x, startPoint.y);

        // Given to every follower so the block moves at one speed.
        int speed = leader.spawnInfo.speed;
        // Fish info ids for the two follower groups: 10 fish of info 1 and 6 fish of info 2.
        final int x = 1;
        final int y = 2;
        for (int i = 0; i < 10; i++) {
            FishSpawnConfig config = FishConfig.getFishInfo(x);
            spawnInfo = spawner.createFromFishInfo(config, speed);
            if (spawnInfo == null) return false;

            FishNode fish = acquireFish(spawnInfo, true);
            if (fish == null) {
                Logger.error("FishLayerNode", "unable to create new fish node");
                return false;
            }
            fish.activate(System.nanoTime());
            fish.setTouchable(true);
            activeFish.add(fish);

            startPoint = fish.getStartPoint();
            endPoint = fish.getEndPoint();
            // Even indices form the top row at y 140 and odd indices the bottom row at y 440.
            // Columns are 92 apart from x 799: i=0,1 start at 799 and i=8,9 at 799 + 4·92 = 1167.
            if (i % 2 == 0) {
                startPoint.x = 1024f - 225.0f + (i / 2) * 92.0f;
                startPoint.y = 100.0f + 40.0f;
            } else {
                startPoint.x = 1024f - 225.0f + (i / 2) * 92.0f;
                startPoint.y = 600.0f - 160.0f;
            }
            // Each end point is 1226 left of its start, the same distance as the leader. Reusing
            // the leader's heading keeps the block parallel.
            endPoint.x = startPoint.x - 750f - 476;
            endPoint.y = startPoint.y;
            fish.setHeading(heading);
            fish.setPosition(startPoint.x, startPoint.y);
        }
        for (int i = 0; i < 6; i++) {
            FishSpawnConfig config = FishConfig.getFishInfo(y);
            spawnInfo = spawner.createFromFishInfo(config, speed);
            if (spawnInfo == null) return false;

            FishNode fish = acquireFish(spawnInfo, true);
            if (fish == null) {
                Logger.error("FishLayerNode", "unable to create new fish node");
                return false;
            }
            fish.activate(System.nanoTime());
            fish.setTouchable(true);
            activeFish.add(fish);

            startPoint = fish.getStartPoint();
            endPoint = fish.getEndPoint();
            if (i % 2 == 0) {
                // Rows at y 71 and 500 and columns 134 apart from x 848. For example, i=4,5 start
                // at 848 + 2·134 = 1116.
                startPoint.x = 1024 - 176 + (i / 2) * 134.0f;
                startPoint.y = 141.0f - 70.0f;
            } else {
                startPoint.x = 1024 - 176.0f + (i / 2) * 134.0f;
                startPoint.y = 570.0f - 70.0f;
            }
            endPoint.x = startPoint.x - 750f - 476;
            endPoint.y = startPoint.y;
            fish.setHeading(heading);
            fish.setPosition(startPoint.x, startPoint.y);
        }
        return true;
    }

    /**
     * Called on every frame while phase is 2, not throttled by tickInterval.
     */
    private void updatePhase(float elapsed) {
        switch (phaseState) {
            case 0: // idle, waiting for all fish to leave the screen
                // startPopulation boosted the fish on screen, so this usually waits for them to
                // swim off at speed 400.
                if (activeFish.isEmpty()) {
                    phaseTimer = 0.0f;
                    phaseState = 1; // 进入准备状态
                    scene.startFade();
                    scene.setTouchable(true);
                    scene.setFadeListener(new SceneFader.FadeListener() {
                        @Override
                        public void onFinish() {

                        }
                    });
                }
                break;
            case 1:// 准备鱼阵
                // On failure the state stays 1, so the next frame retries after the partial fish
                // are discarded.
                if (spawnPopulation()) {
                    phaseState = 2;
                    phaseTimer = 0.0f;
                } else {
                    Logger.error("FishLayerNode", "鱼阵生成失败");
                    discardPartialFormation();
                }
                break;
            case 2:// 维持鱼阵，鱼阵最多维持 existTime 维持到鱼群离场景
                phaseTimer += elapsed;
                // Both values are in the units of elapsed. Reaching existTime lets front fish stop
                // looping in onFishLeave.
                if (phaseTimer >= currentPopulation.existTime) {
                    Logger.debug("FishLayerNode", "鱼阵离场开始, sincePhaseStart:", phaseTimer, "existTime:", currentPopulation.existTime);
                    phaseState = 3; // 鱼全部离场
                }
                break;
            case 3:// 等待鱼群离场
                // recycleFish also enters state 3 when a category 3 fish is recycled. Once the
                // list is empty, normal spawning resumes. startPopulation resets phaseState to 0
                // next time.
                if (activeFish.size() == 0) {
                    Logger.error("FishLayerNode", "鱼阵已经全部离场");
                    phaseState = 1;
                    phase = 1;
                    scene.setTouchable(false);
                }
                break;
        }
    }

    /**
     * Picks active category-0 fish whose type appears in the eel's explosionFishIds. Up to
     * explosionFishNum of them are returned, nearest to the eel first. For example, with 5 matches
     * and a num of 3, the 3 closest come back. Every exit returns a new list, which is empty on a
     * null eel, an invalid manifest or no matches.
     */
    public List<FishNode> findEelTargets(final FishNode eel) {
        if (eel == null) {
            return new ArrayList<>();
        }
        FishSpawner.SpawnInfo spawnInfo = eel.spawnInfo;
        if (spawnInfo == null || spawnInfo.explosionFishIds == null || spawnInfo.explosionFishIds.isEmpty() || spawnInfo.explosionFishNum <= 0) {
            Logger.error("FishLayerNode", "invalid eel manifest", spawnInfo);
            return new ArrayList<>();
        }
        List<FishNode> candidates = new ArrayList<>();
        for (FishNode fish : activeFish) {
            if (fish.getCategory() != 0) {
                continue;
            }
            if (spawnInfo.explosionFishIds.indexOf(fish.getType()) < 0) {
                continue;
            }
            candidates.add(fish);
        }
        if (candidates.isEmpty()) {
            Logger.warn("FishLayerNode", "no available target for eel fish");
            return new ArrayList<>();
        }
        // Distances are recomputed on each comparison. Collections.sort is stable, so equally
        // distant fish keep their activeFish order.
        Collections.sort(candidates, new Comparator<FishNode>() {
            @Override
            public int compare(FishNode o1, FishNode o2) {
                float dist1 = MathUtils.distance(o1.getX(), o1.getY(), eel.getX(), eel.getY());
                float dist2 = MathUtils.distance(o2.getX(), o2.getY(), eel.getX(), eel.getY());
                if (dist1 == dist2)
                    return 0;
                return dist1 < dist2 ? -1 : 1;
            }
        });
        List<FishNode> targets = new ArrayList<>();
        for (FishNode target : candidates) {
            targets.add(target);
            if (targets.size() >= spawnInfo.explosionFishNum) {
                break;
            }
        }
        return targets;
    }

    /**
     * Returns the first active fish with this category and type whose position lies within 0..750
     * by 0..612, or null.
     */
    public FishNode findFish(int category, int type) {
        for (FishNode view : activeFish) {
            if (view.getCategory() == category && view.getType() == type) {
                if (view.isInsideScreen()) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Linear scan by the nanoTime uuid set in activate. Returns null when nothing matches.
     */
    public FishNode findFishByUuid(long uuid) {
        for (FishNode view : activeFish) {
            if (view.getUuid() == uuid) {
                return view;
            }
        }
        return null;
    }

    public int getPhase() {
        return phase;
    }

    /**
     * Making the node untouchable freezes it, because FishNode.afterUpdate returns early for
     * untouchable nodes. Recycling a category 3 fish triples every remaining fish's spawnInfo
     * speed and jumps the state machine to 3. Boosted fish ignore spawnInfo.speed and keep 400.
     */
    public void recycleFish(FishNode fish) {
        fish.setTouchable(false);
        activeFish.remove(fish);
        fishPool.add(fish);

        if (fish.getCategory() == 3) {
            for (FishNode view : activeFish) {
                view.spawnInfo.speed *= 3;
            }
            phaseState = 3;
        }
    }

    public FishNode fishAt(float x, float y) {
        // No hits while a formation waits for the screen to clear.
        if (phase == 2 && phaseState == 0)
            return null;
        // Earlier entries in activeFish win when fish overlap. Inactive fish are skipped.
        for (FishNode fish : activeFish) {
            if (!fish.isActive()) continue;
            fish.updateHitShape(hitTester);
            if (hitTester.contains(x, y)) {
                return fish;
            }
        }
        return null;
    }

    /**
     * Uses the same gates as the tick: config present, phase 1 and below maxActive.
     */
    public void spawnRandomFish() {
        if (!FishConfig.hasConfig()) {
            return;
        }
        if (phase != 1) {
            return;
        }
        if (activeFish.size() >= maxActive) {
            return;
        }
        FishSpawner.SpawnInfo spawnInfo = spawner.pickFish();
        if (spawnInfo == null) return;
        FishNode fish = acquireFish(spawnInfo, false);
        if (fish == null) {
            Logger.error("FishLayerNode", "unable to create new fish node");
            return;
        }
        fish.activate(System.nanoTime());
        fish.setTouchable(true);
        activeFish.add(fish);

        PointF startPoint = fish.getStartPoint();
        PointF endPoint = fish.getEndPoint();
        FishPathManager spawnManager = FishPathManager.getInstance();
        spawnManager.pickSpawnPoint(startPoint, endPoint);

        float heading = MathUtils.angleOf(endPoint.y - startPoint.y, endPoint.x - startPoint.x);
        fish.setHeading(heading);
        fish.setPosition(startPoint.x, startPoint.y);

        // Fast-forwards an off-screen fish in 1/30 s steps until it is visible. The limit is 300
        // steps, about 10 s of simulated time, after which the fish stays where it is. These steps
        // also add to the fish's age.
        int maxIteration = 300; // 10s
        while (fish.isOffScreen()) {
            if (maxIteration-- <= 0) return;
            fish.afterUpdate(0.5f / 15.0f);
        }
    }

    /**
     * Only sets phase. phaseState and any formation fish are left unchanged.
     */
    public void resetPhase() {
        phase = 1;
    }

    /**
     * Returns fish left by an incomplete formation to the pool, so the next attempt starts empty.
     */
    private void discardPartialFormation() {
        // The loop walks a snapshot, so removal inside it is allowed. Phase 2 blocks the tick
        // spawns and state 0 waited for an empty list, so the fish here come from the failed
        // attempt.
        for (FishNode fish : activeFish) {
            fish.setTouchable(false);
            activeFish.remove(fish);
            fishPool.add(fish);
        }
    }

    /**
     * Ignored while already in phase 2 or for null. Otherwise it enters formation state 0, stores
     * the population and boosts every current fish so it leaves quickly.
     */
    public void startPopulation(FishPopulation notification) {
        if (phase == 2) {
            Logger.debug("FishLayerNode", "已经处于鱼阵状态下了");
            return;
        }
        if (notification == null) {
            Logger.error("FishLayerNode", "无效的 FishPopulation 通知");
            return;
        }
        phase = 2;
        phaseState = 0;
        currentPopulation = notification;

        for (FishNode fish : activeFish) {
            fish.boost();
        }
    }

    /**
     * Appended in arrival order. afterUpdate spawns one per tick in phase 1.
     */
    public void queueSpecialFish(AppearSpecialFish notification) {
        if (notification == null) {
            Logger.error("FishLayerNode", "无效的 AppearSpecialFish 通知");
            return;
        }
        pendingSpecials.add(notification);
    }

    /**
     * Same queueing rule as special fish.
     */
    public void queueEel(AppearElectricEel notification) {
        if (notification == null) {
            Logger.error("FishLayerNode", "无效的 AppearElectricEel 通知");
            return;
        }
        pendingEels.add(notification);
    }

    /**
     * A front fish before state 3 loops back to its start. A category 1 or 2 fish is recycled once
     * its age reaches existTime or during phase 2; otherwise it relaunches with the unused time.
     * For example, existTime 30 and age 12 relaunch with 18. Every other fish, including front
     * fish in state 3, falls through to the category checks.
     */
    @Override
    public void onFishLeave(FishNode view) {
        if (view.isFront() && phaseState != 3) {
            placeFish(view);
            view.resetAge();
        } else if (view.getCategory() == 1 || view.getCategory() == 2) {
            if (view.getAge() >= view.spawnInfo.existTime || phase == 2) {
                view.resetAge();
                recycleFish(view);
            } else {
                view.spawnInfo.existTime -= view.getAge();
                launchFish(view);
            }
        } else {
            recycleFish(view);
            view.resetAge();
        }
    }

    /**
     * Phase 2 runs the state machine on every frame and never spawns. Other phases spawn only once
     * the throttle interval has passed.
     */
    @Override
    public void afterUpdate(float elapsed) {
        if (phase == 2) {
            updatePhase(elapsed);
            return;
        }

        spawnTimer += elapsed;
        if (spawnTimer < tickInterval) {
            return;
        }
        spawnTimer = 0.0f;

        switch (phase) {
            case 0:
                break;
            case 1:
                spawnRandomFish();
                if (!pendingSpecials.isEmpty()) {
                    spawnSpecialFish(pendingSpecials.remove(0));
                }
                if (!pendingEels.isEmpty()) {
                    spawnEel(pendingEels.remove(0));
                }
                break;
        }
    }

}
