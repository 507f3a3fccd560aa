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
           (150, 200, 90), (240, 150, 180)]

# path: (sheet width, sheet height, frame width, frame height[, first colour index])
ART = {
    "images/battle/finger.png": (30, 14, 15, 14, 3),
    "images/title/saveupdata.png": (176, 220, 176, 220, 9),
    "images/title/systemcursor.png": (176, 16, 176, 16, 6),
    "images/transaction/arrow.png": (22, 7, 11, 7, 8),
    "images/man/manempty.png": (72, 128, 24, 32, -1),
    "images/man/hero.png": (72, 128, 24, 32, 0),
    "images/man/npc.png": (72, 128, 24, 32, 3),
    "images/speak/speakframe.png": (176, 56, 176, 56, 9),
    "images/speak/speakwait.png": (8, 8, 8, 8, 8),
    "images/map/floor.png": (64, 16, 16, 16, 9),
    "images/map/objects.png": (64, 16, 16, 16, 6),
    "images/map/roof.png": (64, 16, 16, 16, 4),
    "images/info/savebar.png": (114, 26, 114, 26, 9),
    "images/info/savebar_ok.png": (114, 26, 114, 26, 1),
    "images/info/bar_orange.png": (3, 4, 1, 4, 6),
}

# sheets whose frames share one colour per row (characters: one row a direction)
ROW_COLOURED = ("images/man/",)

MIDI = []


def png(width, height, fw, fh, first, by_row):
    rows = []
    for y in range(height):
        row = bytearray([0])
        for x in range(width):
            if first < 0:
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
    os.makedirs(os.path.dirname(full), exist_ok=True)
    with open(full, "wb") as f:
        f.write(data)


if __name__ == "__main__":
    for path, spec in ART.items():
        w, h, fw, fh = spec[:4]
        first = spec[4] if len(spec) > 4 else 0
        write(path, png(w, h, fw, fh, first, path.startswith(ROW_COLOURED)))
    for path in MIDI:
        write(path, silent_midi())
