/*
 * Stand-in for the serial-port device library: an opened serial port, which this machine never
 * has (CommPortIdentifier finds none).
 */
package javax.comm;

import java.io.OutputStream;

public abstract class SerialPort {

    public abstract void notifyOnOutputEmpty(boolean enable);

    public abstract void setFlowControlMode(int flowControl);

    public abstract void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity);

    public abstract OutputStream getOutputStream();

    public abstract void close();
}
