/*
 * Stand-in for the serial-port device library: this machine has no serial port, so every port
 * name is unknown.
 */
package javax.comm;

public class CommPortIdentifier {

    private CommPortIdentifier() {
    }

    public static CommPortIdentifier getPortIdentifier(String portName) throws NoSuchPortException {
        throw new NoSuchPortException(portName);
    }

    public SerialPort open(String owner, int timeout) {
        throw new IllegalStateException("No serial port here.");
    }
}
