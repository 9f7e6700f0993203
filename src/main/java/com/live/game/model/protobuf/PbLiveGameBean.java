package com.live.game.model.protobuf;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.ProtocolMessageEnum;

public final class PbLiveGameBean {

    private static Descriptors.FileDescriptor fileDescriptor;
    private static final Descriptors.Descriptor beanInitStatusDescriptor;
    private static final Descriptors.Descriptor beanBossComeOnBrdDescriptor;
    private static final Descriptors.Descriptor beanBossHiddenBrdDescriptor;
    private static final Descriptors.Descriptor beanBossJackpotUpdateBrdDescriptor;
    private static final Descriptors.Descriptor beanBetBossReqDescriptor;
    private static final Descriptors.Descriptor beanBetBossRspDescriptor;
    private static final Descriptors.Descriptor beanConfigDescriptor;
    private static final Descriptors.Descriptor beanInfoDescriptor;

    static {
        final String[] descriptorData = {
                "\n\u0014live_game_bean.proto\u0012\tlive.game\u001a" +
                "\u000flive_game.proto\"x\n\u000eBeanInitStatus\u0012\u0017\n\u000f" +
                "first_bet_index\u0018\u0001 \u0001(\u0004\u0012\u000f\n\u0007boss" +
                "_id\u0018\u0002 \u0001(\r\u0012\u0013\n\u000bboss_status\u0018\u0003" +
                " \u0001(\r\u0012\u0011\n\tleft_time\u0018\u0004 \u0001(\r\u0012\u0014" +
                "\n\fjackpot_pool\u0018\u0005 \u0001(\u0004\"M\n\u0011BeanBossCome" +
                "OnBrd\u0012\u000f\n\u0007boss_id\u0018\u0001 \u0001(\r\u0012\u0011\n" +
                "\tleft_time\u0018\u0002 \u0001(\r\u0012\u0014\n\fjackpot_pool\u0018" +
                "\u0003 \u0001(\u0004\"\u00b1\u0001\n\u0011BeanBossHiddenBrd\u0012\u000f\n" +
                "\u0007boss_id\u0018\u0001 \u0001(\r\u0012\u0011\n\tboss_dead\u0018\u0002" +
                " \u0001(\b\u0012\u0010\n\bmy_bonus\u0018\u0003 \u0001(\u0004\u0012'\n" +
                "\u0006winner\u0018\u0004 \u0001(\u000b2\u0017.live.game.GameUserIn" +
                "fo\u0012\u0014\n\fwinner_bonus\u0018\u0005 \u0001(\u0004\u0012\u0011\n" +
                "\tleft_time\u0018\u0006 \u0001(\r\u0012\u0014\n\fjackpot_pool\u0018" +
                "\u0007 \u0001(\u0004\"A\n\u0018BeanBossJackpotUpdateBrd\u0012\u000f\n" +
                "\u0007boss_id\u0018\u0001 \u0001(\r\u0012\u0014\n\fjackpot_pool\u0018" +
                "\u0002 \u0001(\u0004\"V\n\u000eBeanBetBossReq\u0012\u000f\n\u0007boss_" +
                "id\u0018\u0001 \u0001(\r\u0012\u0011\n\tbet_point\u0018\u0002 \u0001(" +
                "\r\u0012\u000f\n\u0007live_id\u0018\u0003 \u0001(\u0006\u0012\u000f\n" +
                "\u0007room_id\u0018\u0004 \u0001(\u0006\"0\n\u000eBeanBetBossRsp\u0012" +
                "\r\n\u0005error\u0018\u0001 \u0001(\r\u0012\u000f\n\u0007balance\u0018" +
                "\u0002 \u0001(\u0004\"0\n\nBeanConfig\u0012\"\n\u0005beans\u0018" +
                "\u0001 \u0003(\u000b2\u0013.live.game.BeanInfo\"9\n\bBeanInfo\u0012" +
                "\u000f\n\u0007bean_id\u0018\u0001 \u0001(\r\u0012\f\n\u0004odds\u0018" +
                "\u0002 \u0001(\r\u0012\u000e\n\u0006weight\u0018\u0003 \u0001(\r*s\n" +
                "\fBeanSelector\u0012\u0012\n\u000ekBossComeOnBrd\u0010\u0010\u0012\u0012" +
                "\n\u000ekBossHiddenBrd\u0010\u0011\u0012\u0019\n\u0015kBossJackpot" +
                "UpdateBrd\u0010\u0012\u0012\u000f\n\u000bkBossBetReq\u0010\u0013\u0012" +
                "\u000f\n\u000bkBossBetRsp\u0010\u0014*+\n\u000eBeanBossStatus\u0012\u000b" +
                "\n\u0007kHidden\u0010\u0000\u0012\f\n\bkShowing\u0010\u0001*w\n" +
                "\bBeanCode\u0012\u000b\n\u0007SUCCESS\u0010\u0000\u0012\r\n\tRPC_" +
                "ERROR\u0010\u0001\u0012\u0013\n\u000fNOT_ENOUGH_COIN\u0010\u0002\u0012\u0012\n\u000e" +
                "JAKEPOT_HIDDEN\u0010\u0003\u0012\u0019\n\u0015JAKEPOT_SHOT_BY_OT" +
                "HER\u0010\u0004\u0012\u000b\n\u0007UNKNOWN\u0010\u0005B.\n\u001ccom.l" +
                "ive.game.model.protobufB\u000ePbLiveGameBean"
        };

        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                root -> {
                    fileDescriptor = root;
                    return null;
                };

        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                new Descriptors.FileDescriptor[]{BetProtos.getDescriptor()},
                assigner);

        beanInitStatusDescriptor = getDescriptor().getMessageTypes().get(0);
        new GeneratedMessageV3.FieldAccessorTable(
                beanInitStatusDescriptor,
                new String[]{"FirstBetIndex", "BossId", "BossStatus", "LeftTime", "JackpotPool"});

        beanBossComeOnBrdDescriptor = getDescriptor().getMessageTypes().get(1);
        new GeneratedMessageV3.FieldAccessorTable(
                beanBossComeOnBrdDescriptor, new String[]{"BossId", "LeftTime", "JackpotPool"});

        beanBossHiddenBrdDescriptor = getDescriptor().getMessageTypes().get(2);
        new GeneratedMessageV3.FieldAccessorTable(beanBossHiddenBrdDescriptor,
                new String[]{"BossId",
                        "BossDead",
                        "MyBonus",
                        "Winner",
                        "WinnerBonus",
                        "LeftTime",
                        "JackpotPool"});

        beanBossJackpotUpdateBrdDescriptor = getDescriptor().getMessageTypes().get(3);
        new GeneratedMessageV3.FieldAccessorTable(beanBossJackpotUpdateBrdDescriptor,
                new String[]{"BossId", "JackpotPool"});

        beanBetBossReqDescriptor = getDescriptor().getMessageTypes().get(4);
        new GeneratedMessageV3.FieldAccessorTable(
                beanBetBossReqDescriptor, new String[]{"BossId", "BetPoint", "LiveId", "RoomId"});

        beanBetBossRspDescriptor = getDescriptor().getMessageTypes().get(5);
        new GeneratedMessageV3.FieldAccessorTable(
                beanBetBossRspDescriptor, new String[]{"Error", "Balance"});

        beanConfigDescriptor = getDescriptor().getMessageTypes().get(6);
        new GeneratedMessageV3.FieldAccessorTable(beanConfigDescriptor, new String[]{"Beans"});

        beanInfoDescriptor = getDescriptor().getMessageTypes().get(7);
        new GeneratedMessageV3.FieldAccessorTable(
                beanInfoDescriptor, new String[]{"BeanId", "Odds", "Weight"});

        BetProtos.getDescriptor();
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public enum BeanBossStatus implements ProtocolMessageEnum {
        kHidden(0),
        kShowing(1),
        ;

        public static final int kHidden_VALUE = 0;
        public static final int kShowing_VALUE = 1;

        private static final Internal.EnumLiteMap<BeanBossStatus> internalValueMap =
                new Internal.EnumLiteMap<BeanBossStatus>() {
                    @Override
                    public BeanBossStatus findValueByNumber(int number) {
                        return BeanBossStatus.forNumber(number);
                    }
                };

        private static final BeanBossStatus[] VALUES = values();
        private final int value;

        BeanBossStatus(int t) {
            this.value = t;
        }

        @Deprecated
        public static BeanBossStatus valueOf(int number) {
            return forNumber(number);
        }

        public static BeanBossStatus valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return VALUES[desc.getIndex()];
            }
        }

        public static BeanBossStatus forNumber(int value) {
            switch (value) {
                case 0:
                    return kHidden;
                case 1:
                    return kShowing;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<BeanBossStatus> internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return PbLiveGameBean.getDescriptor().getEnumTypes().get(1);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            return value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
    }

    public enum BeanCode implements ProtocolMessageEnum {
        SUCCESS(0),
        RPC_ERROR(1),
        NOT_ENOUGH_COIN(2),
        JAKEPOT_HIDDEN(3),
        JAKEPOT_SHOT_BY_OTHER(4),
        UNKNOWN(5),
        ;

        public static final int JAKEPOT_HIDDEN_VALUE = 3;
        public static final int JAKEPOT_SHOT_BY_OTHER_VALUE = 4;
        public static final int NOT_ENOUGH_COIN_VALUE = 2;
        public static final int RPC_ERROR_VALUE = 1;
        public static final int SUCCESS_VALUE = 0;
        public static final int UNKNOWN_VALUE = 5;

        private static final Internal.EnumLiteMap<BeanCode> internalValueMap =
                new Internal.EnumLiteMap<BeanCode>() {
                    @Override
                    public BeanCode findValueByNumber(int number) {
                        return BeanCode.forNumber(number);
                    }
                };

        private static final BeanCode[] VALUES = values();
        private final int value;

        BeanCode(int t) {
            this.value = t;
        }

        @Deprecated
        public static BeanCode valueOf(int value) {
            return forNumber(value);
        }

        public static BeanCode valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return VALUES[desc.getIndex()];
            }
        }

        public static BeanCode forNumber(int value) {
            switch (value) {
                case 0:
                    return SUCCESS;
                case 1:
                    return RPC_ERROR;
                case 2:
                    return NOT_ENOUGH_COIN;
                case 3:
                    return JAKEPOT_HIDDEN;
                case 4:
                    return JAKEPOT_SHOT_BY_OTHER;
                case 5:
                    return UNKNOWN;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<BeanCode> internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return PbLiveGameBean.getDescriptor().getEnumTypes().get(2);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            return value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
    }

    public enum BeanSelector implements ProtocolMessageEnum {
        kBossComeOnBrd(16),
        kBossHiddenBrd(17),
        kBossJackpotUpdateBrd(18),
        kBossBetReq(19),
        kBossBetRsp(20),
        ;

        public static final int kBossBetReq_VALUE = 19;
        public static final int kBossBetRsp_VALUE = 20;
        public static final int kBossComeOnBrd_VALUE = 16;
        public static final int kBossHiddenBrd_VALUE = 17;
        public static final int kBossJackpotUpdateBrd_VALUE = 18;

        private static final Internal.EnumLiteMap<BeanSelector> internalValueMap =
                new Internal.EnumLiteMap<BeanSelector>() {
                    @Override
                    public BeanSelector findValueByNumber(int number) {
                        return BeanSelector.forNumber(number);
                    }
                };

        private static final BeanSelector[] VALUES = values();
        private final int value;

        BeanSelector(int t) {
            this.value = t;
        }

        @Deprecated
        public static BeanSelector valueOf(int value) {
            return forNumber(value);
        }

        public static BeanSelector valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return VALUES[desc.getIndex()];
            }
        }

        public static BeanSelector forNumber(int value) {
            switch (value) {
                case 16:
                    return kBossComeOnBrd;
                case 17:
                    return kBossHiddenBrd;
                case 18:
                    return kBossJackpotUpdateBrd;
                case 19:
                    return kBossBetReq;
                case 20:
                    return kBossBetRsp;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<BeanSelector> internalGetValueMap() {
            return internalValueMap;
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return PbLiveGameBean.getDescriptor().getEnumTypes().get(0);
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        @Override
        public final int getNumber() {
            return value;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }
    }
}
