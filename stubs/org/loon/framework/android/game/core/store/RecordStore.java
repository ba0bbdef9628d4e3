// Stand-in for the LGame engine's RecordStore: J2ME-style record stores kept in files under the app's files folder.
package org.loon.framework.android.game.core.store;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;

/**
 * Each store is one file, "recordstores/&lt;name&gt;.rs" in the files folder, holding the record count
 * then each record as length and bytes. Every call reads the file and every write rewrites it at once,
 * so a store need not be closed for its records to be kept, and two open handles on one store agree.
 * Record ids start at 1.
 */
public class RecordStore {

	private static final int MAGIC = 0x52535431;

	/** Serialises all file access. */
	private static final Object LOCK = new Object();

	private final String name;
	private final File file;
	private boolean open = true;

	private RecordStore(String name, File file) {
		this.name = name;
		this.file = file;
	}

	/**
	 * Opens the named store. When it does not exist, creates it empty if create is true, else throws.
	 */
	public static RecordStore openRecordStore(String name, boolean create) throws RecordStoreException {
		if (name == null || name.isEmpty()) {
			throw new RecordStoreException("bad record store name");
		}
		File f = fileFor(name);
		synchronized (LOCK) {
			if (!f.isFile()) {
				if (!create) {
					throw new RecordStoreException("record store not found: " + name);
				}
				write(f, new ArrayList<>());
			}
		}
		return new RecordStore(name, f);
	}

	public int getNumRecords() throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			return read(file).size();
		}
	}

	/** A copy of the record's data, or null when the record is empty. */
	public byte[] getRecord(int id) throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			List<byte[]> records = read(file);
			checkId(id, records);
			byte[] data = records.get(id - 1);
			return data.length == 0 ? null : data.clone();
		}
	}

	/** Adds a record holding data[off .. off+len) and returns its id. */
	public int addRecord(byte[] data, int off, int len) throws RecordStoreException {
		byte[] copy = slice(data, off, len);
		synchronized (LOCK) {
			checkOpen();
			List<byte[]> records = read(file);
			records.add(copy);
			write(file, records);
			return records.size();
		}
	}

	/** Replaces the record's data with data[off .. off+len); the length may change. */
	public void setRecord(int id, byte[] data, int off, int len) throws RecordStoreException {
		byte[] copy = slice(data, off, len);
		synchronized (LOCK) {
			checkOpen();
			List<byte[]> records = read(file);
			checkId(id, records);
			records.set(id - 1, copy);
			write(file, records);
		}
	}

	public void closeRecordStore() throws RecordStoreException {
		synchronized (LOCK) {
			checkOpen();
			open = false;
		}
	}

	private void checkOpen() throws RecordStoreException {
		if (!open) {
			throw new RecordStoreException("record store not open: " + name);
		}
	}

	private static void checkId(int id, List<byte[]> records) throws RecordStoreException {
		if (id < 1 || id > records.size()) {
			throw new RecordStoreException("invalid record id: " + id);
		}
	}

	private static byte[] slice(byte[] data, int off, int len) {
		if (data == null) {
			if (len != 0) {
				throw new NullPointerException("data");
			}
			return new byte[0];
		}
		if (off < 0 || len < 0 || off + len > data.length) {
			throw new ArrayIndexOutOfBoundsException("off " + off + ", len " + len + ", length " + data.length);
		}
		return Arrays.copyOfRange(data, off, off + len);
	}

	private static File fileFor(String name) throws RecordStoreException {
		Activity a = LSystem.getActivity();
		if (a == null) {
			throw new RecordStoreException("no game activity");
		}
		File dir = new File(a.getFilesDir(), "recordstores");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new RecordStoreException("cannot create " + dir);
		}
		return new File(dir, fileName(name) + ".rs");
	}

	/** The name with every byte outside [A-Za-z0-9_-] written as %XX. */
	private static String fileName(String name) {
		StringBuilder sb = new StringBuilder();
		for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xFF;
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '-') {
				sb.append((char) c);
			} else {
				sb.append(String.format("%%%02X", c));
			}
		}
		return sb.toString();
	}

	/** The store's records; a file that has gone missing reads as an empty store. */
	private static List<byte[]> read(File f) throws RecordStoreException {
		List<byte[]> records = new ArrayList<>();
		if (!f.isFile()) {
			return records;
		}
		try (InputStream in = new FileInputStream(f); DataInputStream din = new DataInputStream(in)) {
			if (din.readInt() != MAGIC) {
				throw new RecordStoreException("not a record store: " + f);
			}
			int count = din.readInt();
			for (int i = 0; i < count; i++) {
				byte[] data = new byte[din.readInt()];
				din.readFully(data);
				records.add(data);
			}
			return records;
		} catch (IOException e) {
			throw new RecordStoreException("cannot read " + f, e);
		}
	}

	/** Writes the whole store to a temporary file, then moves it over the store's file. */
	private static void write(File f, List<byte[]> records) throws RecordStoreException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try (DataOutputStream dout = new DataOutputStream(bos)) {
			dout.writeInt(MAGIC);
			dout.writeInt(records.size());
			for (byte[] data : records) {
				dout.writeInt(data.length);
				dout.write(data);
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot encode " + f, e);
		}
		File tmp = new File(f.getPath() + ".tmp");
		try {
			File dir = f.getParentFile();
			if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
				throw new IOException("cannot create " + dir);
			}
			try (FileOutputStream out = new FileOutputStream(tmp)) {
				out.write(bos.toByteArray());
				out.getFD().sync();
			}
			Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			tmp.delete();
			throw new RecordStoreException("cannot write " + f, e);
		}
	}
}
