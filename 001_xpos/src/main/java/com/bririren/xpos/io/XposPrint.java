package com.bririren.xpos.io;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.SerialPort;

/**
 * Writes commands to a device port: a serial port (COM1 ...) opened with the settings given, or
 * else a device or file path (LPT1, /dev/..., a file), which the command is added to.
 */
public class XposPrint {

    private final String portName;
    private int baudRate = 9600;
    private int dataBits = 8;
    private int stopBits = 1;
    private int paritySchema;
    private int flowControl;

    public XposPrint(String portName) {
        this.portName = portName;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setDateBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public void setParitySchema(int paritySchema) {
        this.paritySchema = paritySchema;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    /**
     * Sends the command's characters to the port.
     */
    public void sendCommand(String command) throws IOException, NoSuchPortException {
        if (portName.toUpperCase().startsWith("COM")) {
            SerialPort serialPort = CommPortIdentifier.getPortIdentifier(portName).open("XPOS", 2000);
            try {
                serialPort.setFlowControlMode(flowControl);
                serialPort.setSerialPortParams(baudRate, dataBits, stopBits, paritySchema);
                try (OutputStream outputStream = serialPort.getOutputStream()) {
                    outputStream.write(command.getBytes());
                    outputStream.flush();
                }
            } finally {
                serialPort.close();
            }
        } else {
            try (OutputStream outputStream = new FileOutputStream(portName, true)) {
                outputStream.write(command.getBytes());
            }
        }
    }
}
