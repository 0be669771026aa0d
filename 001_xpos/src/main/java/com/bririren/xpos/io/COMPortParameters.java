package com.bririren.xpos.io;

/**
 * The settings of a serial port, as XposSetting parses them from "baud/data/stop/parity/flow":
 * the codes are those of javax.comm (stop bits 3 = 1.5; parity 0 none, 1 odd, 2 even, 3 mark,
 * 4 space; flow control 0, 1, 2, 4, 8).
 */
public class COMPortParameters {

    private int baudRates;
    private int dataBits;
    private int stopBits;
    private int paritySchema;
    private int flowControl;

    public int getBaudRates() {
        return baudRates;
    }

    public void setBaudRates(int baudRates) {
        this.baudRates = baudRates;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public int getParitySchema() {
        return paritySchema;
    }

    public void setParitySchema(int paritySchema) {
        this.paritySchema = paritySchema;
    }

    public int getFlowControl() {
        return flowControl;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }
}
