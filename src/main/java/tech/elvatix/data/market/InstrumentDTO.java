/*
 * Carries one instrument's id, asset class, instrument type and type-specific details together.
 * The public constructor sets all four fields, and the getters only read them back.
 */
package tech.elvatix.data.market;

public class InstrumentDTO {
    private String instrumentId;
    private AssetClassEnum assetClass;
    private InstrumentTypeEnum instrumentType;
    private InstrumentInfo instrumentInfo;

    /**
     * Leaves every field null; only code in this package can call it.
     */
    InstrumentDTO() {
    }

    public InstrumentDTO(String instrumentId, AssetClassEnum assetClass, InstrumentTypeEnum instrumentType,
                         InstrumentInfo instrumentInfo) {
        this.instrumentId = instrumentId;
        this.assetClass = assetClass;
        this.instrumentType = instrumentType;
        this.instrumentInfo = instrumentInfo;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public AssetClassEnum getAssetClass() {
        return assetClass;
    }

    public InstrumentTypeEnum getInstrumentType() {
        return instrumentType;
    }

    public InstrumentInfo getInstrumentInfo() {
        return instrumentInfo;
    }
}
