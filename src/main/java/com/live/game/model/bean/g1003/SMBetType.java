package com.live.game.model.bean.g1003;

/**
 * Slot symbols; the code is the symbol id on the wire.
 */
public enum SMBetType {
    kSlotMachineWaterMelon(1),
    kSlotMachineGrape(2),
    kSlotMachineOrange(3),
    kSlotMachineDatePalm(4),
    kSlotMachineMangosteen(5),
    kSlotMachineDurian(6),
    kSlotMachineFree(7),
    kSlotMachineWild(8),
    kSlotMachineJackpot(9);

    public int code;

    SMBetType(int code) {
        this.code = code;
    }

    /**
     * The symbol of a wire code; null for an unknown code.
     */
    public static SMBetType forNumber(int value) {
        for (SMBetType type : values()) {
            if (type.code == value) {
                return type;
            }
        }
        return null;
    }
}
