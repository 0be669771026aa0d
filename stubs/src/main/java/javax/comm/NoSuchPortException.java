/*
 * Stand-in for the serial-port device library: the port named is not on this machine.
 */
package javax.comm;

public class NoSuchPortException extends Exception {

    public NoSuchPortException(String portName) {
        super(portName);
    }
}
