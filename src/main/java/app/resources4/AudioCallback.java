/*
 * Defines the callback contract a player uses across a binder. It reports playback events: start,
 * completion, position, speed, buffering, errors and text messages. It also answers two queries:
 * whether the current item is completed, and the speed ratio. AudioCallbackStub is the receiving
 * side: onTransact checks the interface token, unpacks the arguments and calls the implementation.
 * asInterface turns an incoming IBinder into either the local stub or an AudioCallbackProxy. The
 * proxy packs each call into a Parcel under a fixed code that must match the stub's switch. When
 * the remote end does not handle a code, the proxy falls back to a static default implementation.
 */
package app.resources4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AudioCallback extends IInterface {

    /**
     * 播放开始
     */
    void onStart() throws RemoteException;

    /**
     * One of the two members that return a value. It travels as code 8, and its float is written
     * after the no-exception header.
     */
    float getSpeedRatio() throws RemoteException;

    void onPositionChanged(long position) throws RemoteException;

    /**
     * 单集播放完成回调
     */
    void onCompleted() throws RemoteException;

    void onMessage(String s) throws RemoteException;

    /**
     * 当前单集是否已经完成播放
     */
    boolean isCompleted() throws RemoteException;

    void onSpeedChanged(float speed) throws RemoteException;

    void onBufferingChanged(boolean isBuffering) throws RemoteException;

    void onError(int what, int extra) throws RemoteException;

    /**
     * Base class that a callback implementation extends. Because it is a Binder, an instance can
     * be handed to another process, where asInterface wraps it.
     */
    public static abstract class AudioCallbackStub extends Binder implements AudioCallback {
        public AudioCallbackStub() {
            // Registers this object under the interface descriptor. queryLocalInterface on this
            // binder in the same process then returns it, so asInterface can skip the proxy.
            this.attachInterface(this, "com.obdera.dlplayer.IAudioCallback");
        }

        /**
         * Unpacks each numbered call in the order the proxy writes it and dispatches it to this
         * client; the codes are the proxy's.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query is answered before any token check, because the caller sends no
            // token with it.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.obdera.dlplayer.IAudioCallback");
                return true;
            }
            // Codes outside 1 to 9 go to Binder's default handling before enforceInterface runs,
            // so they are not rejected for lacking this interface's token.
            if (code < 1 || code > 9) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the Parcel does not start with this interface's token,
            // which is why each proxy method writes the token first.
            data.enforceInterface("com.obdera.dlplayer.IAudioCallback");
            switch (code) {
                case 1: onCompleted(); break;
                case 2: onStart(); break;
                case 3: onError(data.readInt(), data.readInt()); break; // what, then extra
                // A boolean travels as an int, 1 or 0, and any non-zero int reads as true.
                case 4: onBufferingChanged(data.readInt() != 0); break;
                case 5: onMessage(data.readString()); break;
                // Codes 6 and 8 write the header and then the result, and return early so the
                // shared header below is not written twice. The caller reads the header first,
                // then the value.
                case 6: { boolean _result = isCompleted(); reply.writeNoException(); reply.writeInt(_result ? 1 : 0); return true; }
                case 7: onSpeedChanged(data.readFloat()); break;
                case 8: { float _result = getSpeedRatio(); reply.writeNoException(); reply.writeFloat(_result); return true; }
                case 9: onPositionChanged(data.readLong()); break;
            }
            // If the implementation throws, this header is never written and the exception leaves
            // onTransact.
            reply.writeNoException();
            return true;
        }

        /**
         * 将 IBinder 转为 AudioCallback，本进程对象直接返回，否则包装为代理
         */
        public static AudioCallback asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.obdera.dlplayer.IAudioCallback");
                // A stub from this process comes back as itself and is called directly. A binder
                // from another process has no local interface, so each call here builds a new
                // proxy, and two proxies for the same remote are distinct objects.
                return (AudioCallback) (iInterface != null && iInterface instanceof AudioCallback ? (AudioCallback) iInterface : new AudioCallbackStub.AudioCallbackProxy(binder));
            }
        }

        /**
         * Fallback that proxies use when transact reports a code as unhandled. It stays null
         * unless AudioCallbackProxy.defaultImpl is assigned.
         */
        public static AudioCallback getDefaultImpl() {
            return AudioCallbackStub.AudioCallbackProxy.defaultImpl;
        }

        private static class AudioCallbackProxy implements AudioCallback {

            public static AudioCallback defaultImpl;
            /**
             * Binder that every call is sent through; asBinder returns it, so proxies of one
             * callback share it.
             */
            private IBinder remote;

            AudioCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onMessage(String s) throws RemoteException {
                // Parcels come from a pool and go back in the finally block, even when transact
                // throws RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token comes first because the stub's enforceInterface reads it before
                    // any argument.
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    _data.writeString(s);
                    // Flags 0 makes this a two-way call, and the thread blocks until the client's
                    // method returns. A true result means code 5 was handled, and readException
                    // rethrows any exception the client reported. A false result with a default
                    // implementation set sends the call there instead.
                    if (this.remote.transact(5, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().onMessage(s);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onStart() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    if (this.remote.transact(2, _data, _reply, 0) || getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    getDefaultImpl().onStart();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public float getSpeedRatio() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    // Same fallback as the void calls, but the float is read only after
                    // readException, matching the stub's order of header then value.
                    if (!this.remote.transact(8, _data, _reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().getSpeedRatio();
                    }
                    _reply.readException();
                    return _reply.readFloat();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onPositionChanged(long position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    // Each position update is a blocking round trip to the client, like every
                    // other proxy call here.
                    _data.writeLong(position);
                    if (!this.remote.transact(9, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().onPositionChanged(position);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    if (!this.remote.transact(1, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().onCompleted();
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    if (!this.remote.transact(6, _data, _reply, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().isCompleted();
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSpeedChanged(float speed) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    _data.writeFloat(speed);
                    if (!this.remote.transact(7, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().onSpeedChanged(speed);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBufferingChanged(boolean isBuffering) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    _data.writeInt(isBuffering ? 1 : 0);
                    if (!this.remote.transact(4, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().onBufferingChanged(isBuffering);
                        return;
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void onError(int what, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.obdera.dlplayer.IAudioCallback");
                    _data.writeInt(what);
                    _data.writeInt(extra);
                    if (!this.remote.transact(3, _data, _reply, 0) && getDefaultImpl() != null) {
                        getDefaultImpl().onError(what, extra);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

}
