/*
 * Turns taps on an on-screen numeric keypad into one observable property: each key has a Swing
 * Action whose handler writes that key's code into requestedKeyboardAction, and
 * PropertyChangeSupport reports the change to registered listeners. Views bind buttons to the
 * Actions through the getters and listen for PROP_REQUESTEDKEYBOARDACTION to learn which key was
 * pressed. The constructor gives each Action the text shown on its button. Every press produces
 * two events, first to null and then to the key code, so listeners should skip the null value.
 */
package com.bririren.xpos.pm;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TouchScreenPM {

    /**
     * Key codes written into requestedKeyboardAction; listeners compare the new property value
     * against these strings.
     */
    public static final String ACTION_KEY_0 = "KEY_0";
    public static final String ACTION_KEY_1 = "KEY_1";
    public static final String ACTION_KEY_2 = "KEY_2";
    public static final String ACTION_KEY_3 = "KEY_3";
    public static final String ACTION_KEY_4 = "KEY_4";
    public static final String ACTION_KEY_5 = "KEY_5";
    public static final String ACTION_KEY_6 = "KEY_6";
    public static final String ACTION_KEY_7 = "KEY_7";
    public static final String ACTION_KEY_8 = "KEY_8";
    public static final String ACTION_KEY_9 = "KEY_9";
    public static final String ACTION_KEY_DEL = "KEY_DEL";
    public static final String ACTION_KEY_BS = "KEY_BS";
    public static final String ACTION_KEY_CLR = "KEY_CLR";
    public static final String ACTION_KEY_POINT = "KEY_POINT";
    public static final String ACTION_KEY_MINUS = "KEY_MINUS";
    public static final String ACTION_KEY_ENTER = "KEY_ENTER";
    /**
     * Property name carried by every change event from setRequestedKeyboardAction, so listeners
     * can tell this property apart from others.
     */
    public static final String PROP_REQUESTEDKEYBOARDACTION = "requestedKeyboardAction";
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Holds the listeners notified by setRequestedKeyboardAction and names this object as the
     * event source.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Code of the last key requested; null before the first press and between the two steps of
     * each press.
     */
    private String requestedKeyboardAction;
    
    /**
     * Setting null first means the second call always differs from the old value, so pressing 0
     * then 0 again still fires an event; PropertyChangeSupport fires nothing when old and new
     * values are equal and non-null.
     */
    private final Action key0Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_0);
        }
    };
    
    /**
     * Same null-then-code pattern as key0Action; the remaining key Actions differ only in the code
     * they send.
     */
    private final Action key1Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_1);
        }
    };
    
    private final Action key2Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_2);
        }
    };
    
    private final Action key3Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_3);
        }
    };
    
    private final Action key4Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_4);
        }
    };
    
    private final Action key5Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_5);        
        }
    };
    
    private final Action key6Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_6);            
        }
    };
    
    private final Action key7Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_7);        
        }
    };
    
    private final Action key8Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_8);            
        }
    };
    
    private final Action key9Action = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_9);              
        }
    };
    
    /**
     * Point, clear, backspace, enter and minus follow the same pattern; this class only reports
     * the code and does not change any entered text itself.
     */
    private final Action keyPointAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_POINT);
        }
    };
    
    private final Action keyClrAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_CLR);              
        }
    };
    
    private final Action keyBsAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_BS);                  
        }
    };
    
    private final Action keyEnterAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_ENTER);              
        }
    };
    
    private final Action keyMinusAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            setRequestedKeyboardAction(null);
            setRequestedKeyboardAction(TouchScreenPM.ACTION_KEY_MINUS);                 
        }
    };    
    
    /**
     * Action.NAME becomes the caption of a button built from the Action; the key codes themselves
     * are never shown.
     */
    public TouchScreenPM() {
        this.key0Action.putValue(Action.NAME, "0");
        this.key1Action.putValue(Action.NAME, "1");
        this.key2Action.putValue(Action.NAME, "2");
        this.key3Action.putValue(Action.NAME, "3");
        this.key4Action.putValue(Action.NAME, "4");
        this.key5Action.putValue(Action.NAME, "5");
        this.key6Action.putValue(Action.NAME, "6");
        this.key7Action.putValue(Action.NAME, "7");
        this.key8Action.putValue(Action.NAME, "8");
        this.key9Action.putValue(Action.NAME, "9");
        this.keyBsAction.putValue(Action.NAME, "B/S");
        this.keyClrAction.putValue(Action.NAME, "Clr");
        this.keyEnterAction.putValue(Action.NAME, "Enter");
        this.keyMinusAction.putValue(Action.NAME, "-");
        this.keyPointAction.putValue(Action.NAME, ".");
    }
    
    /**
     * Returns the code of the most recent press; once a press handler has finished this is the key
     * code, not null.
     */
    public String getRequestedKeyboardAction() {
        return requestedKeyboardAction;
    }

    /**
     * Stores the new value before firing, so a listener that calls getRequestedKeyboardAction
     * during the event sees the new code. A call with the same non-null value as before fires no
     * event.
     */
    public void setRequestedKeyboardAction(String requestedKeyboardAction) {
        
        String oldRequestedKeyboardAction = this.requestedKeyboardAction;
        this.requestedKeyboardAction = requestedKeyboardAction;
        
        this.propertyChangeSupport.firePropertyChange(PROP_REQUESTEDKEYBOARDACTION, oldRequestedKeyboardAction, requestedKeyboardAction);
    }

    /**
     * Hands out the single shared Action instance, so every button bound to it shows the same
     * caption and enabled state.
     */
    public Action getKey1Actionction() {
        return key1Action;
    }

    public Action getKey2Actionction() {
        return key2Action;
    }

    public Action getKey3Actionction() {
        return key3Action;
    }

    public Action getKey4Actionction() {
        return key4Action;
    }

    public Action getKey5Actionction() {
        return key5Action;
    }

    public Action getKey6Actionction() {
        return key6Action;
    }

    public Action getKey7Actionction() {
        return key7Action;
    }

    public Action getKey8Actionction() {
        return key8Action;
    }

    public Action getKey9Actionction() {
        return key9Action;
    }

    public Action getKey0Actionction() {
        return key0Action;
    }

    public Action getKeyPointActionction() {
        return keyPointAction;
    }

    public Action getKeyClrActionction() {
        return keyClrAction;
    }

    public Action getKeyBsActionction() {
        return keyBsAction;
    }

    public Action getKeyEnterActionction() {
        return keyEnterAction;
    }

    public Action getKeyMinusActionction() {
        return keyMinusAction;
    }
    
}
