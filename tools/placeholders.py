#!/usr/bin/env python3
"""Writes the game's placeholder art and silent sound into src/main/resources.

No drawn art: each PNG is a sheet of flat-coloured frames (each frame its own colour, with a
darker border) at the sizes the code cuts it into; each MIDI file is a valid, silent song.
Run: python3 tools/placeholders.py
"""
import os
import struct
import zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "resources")

PALETTE = [(200, 60, 60), (60, 160, 70), (60, 90, 200), (210, 180, 50), (160, 70, 170),
           (50, 170, 170), (230, 120, 40), (120, 120, 120), (240, 240, 240), (90, 50, 30),
           (150, 200, 90), (240, 150, 180), (255, 200, 120), (120, 40, 120), (0, 120, 120), (180, 180, 0)]

# tools/art/*.txt: one sheet a line, "path width height frame-width frame-height [first colour
# [transparent top rows]]" (first colour -1: fully transparent); a line naming a .mid file alone is
# a silent song.
ART_DIR = os.path.join(os.path.dirname(os.path.abspath(__file__)), "art")

# sheets whose frames share one colour per row (characters: one row a direction)
ROW_COLOURED = ("images/man/",)


def png(width, height, fw, fh, first, by_row, clear_rows=0):
    rows = []
    for y in range(height):
        row = bytearray([0])
        for x in range(width):
            if first < 0 or y < clear_rows:
                row += bytes((0, 0, 0, 0))
                continue
            fx, fy = x // fw, y // fh
            frame = fy if by_row else fy * (width // fw) + fx
            r, g, b = PALETTE[(first + frame) % len(PALETTE)]
            if x % fw in (0, fw - 1) or y % fh in (0, fh - 1):
                r, g, b = r // 2, g // 2, b // 2
            row += bytes((r, g, b, 255))
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)

    ihdr = struct.pack(">IIBBBBB", width, height, 8, 6, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr) + chunk(b"IDAT", zlib.compress(b"".join(rows), 9))
            + chunk(b"IEND", b""))


def silent_midi():
    track = b"\x00\xff\x51\x03\x07\xa1\x20" + b"\x83\x60\xff\x2f\x00"
    return (b"MThd" + struct.pack(">IHHH", 6, 0, 1, 96) + b"MTrk" + struct.pack(">I", len(track)) + track)


def write(path, data):
    full = os.path.join(ROOT, path)
    if os.path.exists(full) and open(full, "rb").read() == data:
        return
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full + ".tmp", "wb") as f:
        f.write(data)
    os.replace(full + ".tmp", full)


if __name__ == "__main__":
    for name in sorted(os.listdir(ART_DIR)):
        for line in open(os.path.join(ART_DIR, name), encoding="utf-8"):
            parts = line.split()
            if not parts or parts[0].startswith("#"):
                continue
            if parts[0].endswith(".mid"):
                write(parts[0], silent_midi())
                continue
            w, h, fw, fh = (int(x) for x in parts[1:5])
            first = int(parts[5]) if len(parts) > 5 else 0
            clear_rows = int(parts[6]) if len(parts) > 6 else 0
            write(parts[0], png(w, h, fw, fh, first, parts[0].startswith(ROW_COLOURED), clear_rows))
