// Stands in for the Bluetooth LE stethoscope (its app firmware and its bootloader), plugged into
// Robolectric's Bluetooth shadows: it advertises through ShadowBluetoothLeScanner, takes the GATT
// connections ShadowBluetoothDevice makes, offers its services through ShadowBluetoothGatt and
// answers every read, write, descriptor write and notification from its own state, a little
// later on the main looper, as a radio link would.
package com.torlarel.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

import org.robolectric.shadows.ShadowBluetoothGatt;

import unnamed.BleScanner;

public class StandInStethoscope {
    static final UUID CCC_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int LINK_DELAY_MS = 5;

    // What the stethoscope holds.
    public String hardwareVersion = "2.3.0";
    public String firmwareVersion = "5.1.0";
    public String serialNumber = "TS-000117";
    public String initStat = "+INITSTAT:0,OK";
    public long authToken = 117L;
    public int batteryLevel = 87;
    public byte volumeHalfDb;
    public byte channelMode;
    public byte filterType = -1;
    public byte[] iirFilter;
    public byte[] firFilter;
    /** Every display command received on the stream characteristic, in order. */
    public final List<byte[]> displayCommands = new ArrayList<>();
    /** The peak of the sine sendAudio streams. */
    public int amplitude = 1000;
    /** The PCM bytes of every audio frame sent. */
    public final ByteArrayOutputStream audioSent = new ByteArrayOutputStream();
    public boolean poweredOn = true;
    public boolean bootloader;
    /** While false the radio stays silent: no connection, no answer to any request. */
    public boolean answering = true;
    /** Bootloader: the flash page size, its base address, and the biggest data chunk taken. */
    public int pageSize = 2048;
    public int baseAddress = 0x08004000;
    public int maxChunk = 256;
    /** Bootloader: while true one bit of each page is flipped on the way in, so its CRC fails. */
    public boolean corruptPages;

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final Handler link = new Handler(Looper.getMainLooper());
    private final Set<UUID> notifying = new HashSet<>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private int audioCounter;
    private byte[] controlResponse = {0};
    private final ByteArrayOutputStream flash = new ByteArrayOutputStream();
    private byte[] page;
    private int pageIndex;
    private final Runnable bootloaderIdle = new Runnable() {
        @Override
        public void run() {
            startApplication();
        }
    };

    public StandInStethoscope(Context context, String address, String name) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        advertise();
    }

    public String getAddress() {
        return device.getAddress();
    }

    /** Adds this stethoscope's advertisement to what LE scans find: its mode's service and name. */
    void advertise() {
        UUID service = bootloader ? BleScanner.bootServiceUuid : BleScanner.vendorServiceUuid;
        byte[] name = device.getName().getBytes(StandardCharsets.US_ASCII);
        ByteBuffer record = ByteBuffer.allocate(3 + 18 + 2 + name.length).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 0x01, 0x06, 17, 0x07});
        record.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        record.put((byte) (name.length + 1)).put((byte) 0x09).put(name);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record.array()), -50, System.nanoTime());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    private void onNewGattConnection(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        app = shadow.getGattCallback();
        notifying.clear();
        shadow.setGattCallback(radio);
        for (BluetoothGattService service : services()) {
            shadow.addDiscoverableService(service);
        }
        if (!answering) {
            return;
        }
        final BluetoothGatt connecting = newGatt;
        final BluetoothGattCallback callback = app;
        link.postDelayed(() -> callback.onConnectionStateChange(connecting,
                poweredOn ? BluetoothGatt.GATT_SUCCESS : 133,
                poweredOn ? BluetoothGatt.STATE_CONNECTED : BluetoothGatt.STATE_DISCONNECTED), LINK_DELAY_MS);
    }

    private List<BluetoothGattService> services() {
        List<BluetoothGattService> services = new ArrayList<>();
        services.add(service(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid));
        if (!bootloader) {
            services.add(service(BleScanner.vendorStreamServiceUuid, BleScanner.vendorStreamUuid));
            services.add(service(BleScanner.appServiceUuid, BleScanner.atCommandUuid, BleScanner.volumeUuid,
                    BleScanner.channelModeUuid, BleScanner.appStatusUuid, BleScanner.audioFilterTypeUuid,
                    BleScanner.firFilterUuid, BleScanner.iirFilterUuid));
            services.add(service(BleScanner.bootServiceUuid, BleScanner.audioLeUuid));
            services.add(service(BleScanner.deviceInfoServiceUuid, BleScanner.softwareRevisionUuid,
                    BleScanner.hardwareRevisionUuid, BleScanner.serialNumberUuid));
            services.add(service(BleScanner.batteryServiceUuid, BleScanner.batteryLevelUuid));
        }
        return services;
    }

    private static BluetoothGattService service(UUID uuid, UUID... characteristics) {
        BluetoothGattService service = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (UUID c : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(c,
                    BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE
                            | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.setValue(new byte[]{0});
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCC_DESCRIPTOR,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    /** The device side of the link: the shadow hands every request here, and the answer goes back later. */
    private final BluetoothGattCallback radio = new BluetoothGattCallback() {
        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            answer(() -> app.onServicesDiscovered(g, BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            final byte[] answer = read(c.getUuid());
            answer(() -> {
                c.setValue(answer);
                app.onCharacteristicRead(g, c, BluetoothGatt.GATT_SUCCESS);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (!answering) {
                return;
            }
            final int result = write(c.getUuid(), c.getValue().clone());
            answer(() -> app.onCharacteristicWrite(g, c, result));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            if (Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                notifying.add(d.getCharacteristic().getUuid());
            } else {
                notifying.remove(d.getCharacteristic().getUuid());
            }
            answer(() -> app.onDescriptorWrite(g, d, BluetoothGatt.GATT_SUCCESS));
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt g, int status) {
            answer(() -> app.onReliableWriteCompleted(g, BluetoothGatt.GATT_SUCCESS));
        }
    };

    private void answer(Runnable reply) {
        if (answering && poweredOn) {
            link.postDelayed(reply, LINK_DELAY_MS);
        }
    }

    private byte[] read(UUID uuid) {
        if (uuid.equals(BleScanner.softwareRevisionUuid)) return firmwareVersion.getBytes(StandardCharsets.US_ASCII);
        if (uuid.equals(BleScanner.hardwareRevisionUuid)) return hardwareVersion.getBytes(StandardCharsets.US_ASCII);
        if (uuid.equals(BleScanner.serialNumberUuid)) return serialNumber.getBytes(StandardCharsets.US_ASCII);
        if (uuid.equals(BleScanner.batteryLevelUuid)) return new byte[]{(byte) batteryLevel};
        if (uuid.equals(BleScanner.volumeUuid)) return new byte[]{volumeHalfDb};
        if (uuid.equals(BleScanner.channelModeUuid)) return new byte[]{channelMode};
        if (uuid.equals(BleScanner.audioFilterTypeUuid)) return new byte[]{filterType};
        if (uuid.equals(BleScanner.vendorControlUuid)) return controlResponse;
        return new byte[]{0};
    }

    /** Applies a write to the device's state; returns the GATT status of the write. */
    private int write(UUID uuid, byte[] value) {
        if (uuid.equals(BleScanner.volumeUuid)) {
            volumeHalfDb = value[0];
        } else if (uuid.equals(BleScanner.channelModeUuid)) {
            channelMode = value[0];
        } else if (uuid.equals(BleScanner.audioFilterTypeUuid)) {
            filterType = value[0];
        } else if (uuid.equals(BleScanner.iirFilterUuid)) {
            iirFilter = value;
        } else if (uuid.equals(BleScanner.firFilterUuid)) {
            firFilter = value;
        } else if (uuid.equals(BleScanner.vendorStreamUuid)) {
            displayCommands.add(value);
        } else if (uuid.equals(BleScanner.appStatusUuid) && value[0] == 0) {
            link.postDelayed(this::powerOff, 50);
        } else if (uuid.equals(BleScanner.atCommandUuid)) {
            String command = new String(value, StandardCharsets.UTF_8).trim();
            if (command.equals("AT+INITSTAT?")) {
                link.postDelayed(() -> notify(BleScanner.atCommandUuid, (initStat + "\r\n").getBytes(StandardCharsets.UTF_8)), 20);
            }
        } else if (uuid.equals(BleScanner.vendorControlUuid)) {
            return control(value);
        }
        return BluetoothGatt.GATT_SUCCESS;
    }

    private int control(byte[] value) {
        ByteBuffer in = ByteBuffer.wrap(value).order(ByteOrder.LITTLE_ENDIAN);
        byte op = in.get();
        if (op == 6) {
            in.get();
            return in.order(ByteOrder.BIG_ENDIAN).getLong() == authToken
                    ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION;
        }
        if (op == 5) {
            controlResponse = new byte[]{(byte) 0x85, 0};
            final boolean toBootloader = value[1] == 0;
            link.postDelayed(() -> reboot(toBootloader), 50);
            return BluetoothGatt.GATT_SUCCESS;
        }
        if (!bootloader) {
            controlResponse = new byte[]{(byte) (0x80 | op), 1};
            return BluetoothGatt.GATT_SUCCESS;
        }
        link.removeCallbacks(bootloaderIdle);
        link.postDelayed(bootloaderIdle, 2000);
        byte error = 0;
        if (op == 1) {
            controlResponse = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                    .put((byte) 0x81).put((byte) 0).putShort((short) pageSize).putInt(baseAddress).array();
            return BluetoothGatt.GATT_SUCCESS;
        } else if (op == 2) {
            int offset = in.getInt() - baseAddress;
            error = (byte) (offset < 0 || offset % pageSize != 0 ? 1 : 0);
            pageIndex = offset / pageSize;
            page = new byte[pageSize];
        } else if (op == 3) {
            int chunk = value.length - 2;
            if (chunk > maxChunk) {
                error = 10;
            } else {
                int seq = ((value[1] & 0xff) - seqPrefix(chunk)) & 0xff;
                System.arraycopy(value, 2, page, seq * chunk, chunk);
            }
        } else if (op == 4) {
            if (corruptPages) {
                page[0] ^= 1;
            }
            CRC32 crc = new CRC32();
            crc.update(page);
            if ((int) crc.getValue() != in.getInt()) {
                error = 1;
            } else {
                storePage();
            }
        }
        controlResponse = new byte[]{(byte) (0x80 | op), error};
        return BluetoothGatt.GATT_SUCCESS;
    }

    /** The sequence byte's high bits tell the chunk size, as the app's uploader writes them. */
    private static int seqPrefix(int chunk) {
        return chunk == 16 ? 0 : (256 - 4096 / chunk) & 0xff;
    }

    private void storePage() {
        byte[] image = flash.toByteArray();
        byte[] stored = Arrays.copyOf(image, Math.max(image.length, (pageIndex + 1) * pageSize));
        System.arraycopy(page, 0, stored, pageIndex * pageSize, pageSize);
        flash.reset();
        flash.write(stored, 0, stored.length);
    }

    /** The bootloader starts the application once it has been idle; a new image brings its version. */
    private void startApplication() {
        byte[] image = flash.toByteArray();
        if (image.length >= 3) {
            firmwareVersion = image[0] + "." + image[1] + "." + image[2];
        }
        reboot(false);
    }

    private void reboot(boolean toBootloader) {
        dropLink();
        bootloader = toBootloader;
        flash.reset();
        controlResponse = new byte[]{0};
        advertise();
    }

    private void powerOff() {
        dropLink();
        poweredOn = false;
    }

    private void dropLink() {
        if (gatt != null && app != null && !shadowOf(gatt).isClosed()) {
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothGatt.STATE_DISCONNECTED);
        }
        notifying.clear();
    }

    /** Sends a notification, if the app has turned them on for that characteristic. */
    public void notify(UUID uuid, final byte[] value) {
        if (!notifying.contains(uuid) || gatt == null || shadowOf(gatt).isClosed()) {
            return;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            final BluetoothGattCharacteristic c = service.getCharacteristic(uuid);
            if (c != null) {
                final BluetoothGatt g = gatt;
                answer(() -> {
                    c.setValue(value);
                    app.onCharacteristicChanged(g, c);
                });
            }
        }
    }

    /** Touch sensor, loudness and shake detectors: one GUI state packet. */
    public void guiState(boolean touched, boolean tooLoud, boolean tooShaky) {
        notify(BleScanner.vendorStreamUuid, new byte[]{1, (byte) (touched ? 1 : 0), (byte) ((tooLoud ? 1 : 0) | (tooShaky ? 2 : 0))});
    }

    /** A swipe on the device: left, right, or (neither) a turn of the device. */
    public void gesture(boolean left, boolean right) {
        notify(BleScanner.vendorStreamUuid, new byte[]{3, (byte) (left ? 8 : right ? 16 : 32)});
    }

    /** Streams audio frames (12 kHz, 16-bit mono) of samplesPerFrame samples each. */
    public void sendAudio(int frames, int samplesPerFrame) {
        for (int f = 0; f < frames; f++) {
            ByteBuffer frame = ByteBuffer.allocate(6 + 2 * samplesPerFrame).order(ByteOrder.LITTLE_ENDIAN);
            frame.putShort((short) audioCounter++).putShort((short) 12000).put((byte) 16).put((byte) 1);
            for (int s = 0; s < samplesPerFrame; s++) {
                frame.putShort((short) (amplitude * Math.sin((f * samplesPerFrame + s) / 6.0)));
            }
            audioSent.write(frame.array(), 6, 2 * samplesPerFrame);
            notify(BleScanner.audioLeUuid, frame.array());
        }
    }

    /** Loses the next audio frame on the way, as a radio gap would. */
    public void loseAudioFrame() {
        audioCounter++;
    }
}
