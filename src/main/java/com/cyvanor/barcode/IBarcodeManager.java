/*
 * Defines a Binder interface with eight barcode reader operations, each able to throw
 * RemoteException, plus the two ends that carry those calls between processes. Proxy is the
 * calling side: it writes the interface token and any argument into a Parcel, sends a transaction
 * code through the remote binder, then reads back the exception marker and any result. Stub is the
 * service side: onTransact checks the token, reads arguments in the same order, calls the matching
 * method and writes the reply. asInterface chooses between a same-process object and a new Proxy,
 * and a process-wide default implementation is used only when a transaction is not handled.
 */
package com.cyvanor.barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBarcodeManager extends IInterface {
    boolean isActive() throws RemoteException;

    void open() throws RemoteException;

    void pause() throws RemoteException;

    void release() throws RemoteException;

    void resume() throws RemoteException;

    void setButtonKeycodes(String format) throws RemoteException;

    void setEnabled(boolean enabled) throws RemoteException;

    void setPostScanAction(int action) throws RemoteException;

    abstract class Stub extends Binder implements IBarcodeManager {
        /**
         * Every Proxy call writes this string as the interface token, and enforceInterface in
         * onTransact checks it, so both ends must use the same value; it is also the answer to the
         * built-in descriptor query.
         */
        private static final String DESCRIPTOR = "com.cyvanor.barcode.IBarcodeManager";
        /**
         * These codes are the wire contract with the barcode service. Proxy sends them and
         * onTransact dispatches on them, so they must not be renumbered.
         */
        static final int TRANSACTION_isActive = 3;
        static final int TRANSACTION_open = 1;
        static final int TRANSACTION_pause = 4;
        static final int TRANSACTION_release = 2;
        static final int TRANSACTION_resume = 5;
        static final int TRANSACTION_setButtonKeycodes = 6;
        static final int TRANSACTION_setEnabled = 8;
        static final int TRANSACTION_setPostScanAction = 7;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface return it directly when caller and service run in one process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder belongs to this
         * process, and otherwise a new Proxy wrapping the binder, so callers use the same
         * interface in both cases.
         */
        public static IBarcodeManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface yields null for a binder from another process, which sends
                // this branch to the Proxy.
                return iin != null && iin instanceof IBarcodeManager ? (IBarcodeManager) iin : new Stub.Proxy(binder);
            }
        }

        /**
         * For each known code the steps run in a fixed order: check the token, read arguments with
         * the same types and order the Proxy wrote, call the implementation, then write the
         * no-exception marker before any result. Returning true tells Binder the code was handled;
         * unknown codes fall through to Binder's own handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            switch (code) {
                case TRANSACTION_open:
                    data.enforceInterface(DESCRIPTOR);
                    this.open();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_release:
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isActive:
                    data.enforceInterface(DESCRIPTOR);
                    _result = this.isActive();
                    reply.writeNoException();
                    // A boolean crosses as an int, true as 1 and false as 0, and the Proxy's
                    // isActive turns it back with a nonzero test.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resume:
                    data.enforceInterface(DESCRIPTOR);
                    this.resume();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setButtonKeycodes:
                    data.enforceInterface(DESCRIPTOR);
                    // The string is read right after the token because the Proxy writes nothing
                    // else before it.
                    this.setButtonKeycodes(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setPostScanAction:
                    data.enforceInterface(DESCRIPTOR);
                    this.setPostScanAction(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setEnabled:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true.
                    this.setEnabled(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                // This is Binder's built-in descriptor query, which carries no interface token, so
                // no enforceInterface call comes before the reply.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is stored; a null argument or any later call
         * returns false and leaves the stored value as it was. For example, setDefaultImpl(a)
         * returns true, then setDefaultImpl(b) returns false and a stays in place.
         */
        public static boolean setDefaultImpl(IBarcodeManager impl) {
            if (com.cyvanor.barcode.IBarcodeManager.Stub.Proxy.sDefaultImpl == null && impl != null) {
                com.cyvanor.barcode.IBarcodeManager.Stub.Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns null until setDefaultImpl has succeeded once.
         */
        public static IBarcodeManager getDefaultImpl() {
            return com.cyvanor.barcode.IBarcodeManager.Stub.Proxy.sDefaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each Proxy wraps one remote binder and turns every interface call into a single
         * transaction on it.
         */
        private static class Proxy implements IBarcodeManager {
            /**
             * Static, so one value is shared by all Proxy instances; it is written only through
             * setDefaultImpl.
             */
            public static IBarcodeManager sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void open() throws RemoteException {
                // Both Parcels come from the pool and go back in the finally block, so they are
                // recycled even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The reply is read whenever transact returns true or no default is set;
                    // readException rethrows any exception the service wrote, so a failure in the
                    // service reaches the caller here. Only a false return with a default set
                    // hands the call to the default instead.
                    if (this.mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().open();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().release();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    boolean _result = false;
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The test is written the other way round from the void methods but chooses
                    // the same way: fallback only when transact returns false and a default
                    // exists.
                    if (!this.mRemote.transact(Stub.TRANSACTION_isActive, _data, _reply, 0) && IBarcodeManager.Stub.getDefaultImpl() != null) {
                        _result = IBarcodeManager.Stub.getDefaultImpl().isActive();
                    } else {
                        _reply.readException();
                        // The result is read only after the exception marker, matching the order
                        // onTransact wrote them; any nonzero int means active.
                        _result = 0 != _reply.readInt();
                    }

                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().pause();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void resume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (this.mRemote.transact(Stub.TRANSACTION_resume, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().resume();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setButtonKeycodes(String format) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, matching the readString that follows
                    // enforceInterface in onTransact.
                    _data.writeString(format);
                    if (this.mRemote.transact(Stub.TRANSACTION_setButtonKeycodes, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().setButtonKeycodes(format);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setPostScanAction(int action) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The action travels as a plain int, read back with readInt in onTransact.
                    _data.writeInt(action);
                    if (this.mRemote.transact(Stub.TRANSACTION_setPostScanAction, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().setPostScanAction(action);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The boolean is encoded as 1 or 0 for the int read on the service side.
                    _data.writeInt(enabled ? 1 : 0);
                    if (this.mRemote.transact(Stub.TRANSACTION_setEnabled, _data, _reply, 0) || IBarcodeManager.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    IBarcodeManager.Stub.getDefaultImpl().setEnabled(enabled);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Gives back the same string the Stub checks and registers under.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Every method does nothing, isActive reports false and asBinder returns null; as an
     * IBarcodeManager it can be passed to setDefaultImpl as the fallback for calls that no service
     * handles.
     */
    class Default implements IBarcodeManager {
        public void open() throws RemoteException {
        }

        public void release() throws RemoteException {
        }

        public boolean isActive() throws RemoteException {
            return false;
        }

        public void pause() throws RemoteException {
        }

        public void resume() throws RemoteException {
        }

        public void setButtonKeycodes(String format) throws RemoteException {
        }

        public void setPostScanAction(int action) throws RemoteException {
        }

        public void setEnabled(boolean enabled) throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
