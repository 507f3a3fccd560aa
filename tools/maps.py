#!/usr/bin/env python3
"""Writes the maps /core/<n> (src/main/resources/core): the plainest working map data.

Format: GameMap's constructor reads the header and the layers; LevelFactory reads the events
section (its comment has the layout). Run: python3 tools/maps.py
"""
import os
import struct

OUT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "resources", "core")


def i32(v):
    return struct.pack(">i", v)


def b(v):
    return b"\x01" if v else b"\x00"


def utf(s):
    data = s.encode("utf-8")
    return struct.pack(">H", len(data)) + data


# --- commands: ScriptCommand() reads the plain ones (boolean false first), the loader the rest

def plain(kind, *ops):
    out = b(False) + i32(kind)
    for op in ops:
        out += utf(op) if isinstance(op, str) else b(op) if isinstance(op, bool) else i32(op)
    return out


def commands(*cmds):
    return i32(len(cmds)) + b"".join(cmds)


def say(text, face="", speed=30):
    return plain(1, text, face, speed)


def route(*steps):
    """steps: (kind, index, xPos, yPos, text) with trailing parts optional"""
    out = i32(len(steps))
    for s in steps:
        s = tuple(s) + (0, 0, 0, "")[len(s) - 1:]
        out += i32(s[0]) + i32(s[1]) + i32(s[2]) + i32(s[3]) + utf(s[4])
    return out


def move(seed, steps, through=False, keep_dir=False):
    return b(True) + i32(9) + route(*steps) + i32(9) + i32(seed) + b(through) + b(keep_dir)


def battle(ids, win=(), lose=(), escape=()):
    out = b(True) + i32(2) + i32(len(ids)) + b"".join(i32(x) for x in ids)
    return out + commands(*win) + commands(*lose) + commands(*escape)


def shop(mode, goods, face="", title="", sheet="", no_item="", too_many="", no_money=""):
    out = b(True) + i32(3) + i32(mode) + i32(len(goods)) + b"".join(i32(x) for x in goods)
    return out + b"".join(utf(s) for s in (face, title, sheet, no_item, too_many, no_money))


def choice(titles, branches, default=0):
    titles = list(titles) + [""] * (3 - len(titles))
    branches = list(branches) + [()] * (3 - len(branches))
    out = b(True) + i32(19) + b"".join(utf(t) for t in titles) + i32(len([t for t in titles if t])) + i32(default)
    return out + b"".join(commands(*br) for br in branches)


# --- pages and events

def page(trigger, cmds, sprite=None, switch=-1, switch2=-1, var=-1, var_value=0, self_switch=-1, steps=()):
    """sprite: dict of the page's sprite properties, or None for an invisible event"""
    out = route(*steps) + b(sprite is not None) + i32(trigger) + i32(switch) + i32(switch2) + i32(var)
    out += i32(var_value) + i32(self_switch)
    if sprite is not None:
        s = dict(step=4, think=8, behavior=0, loop=False, through=False, image="", frame=0, animated=True,
                 idle=False, placeholder=False, scripted=False, above=False, ignore_depth=False, tx=0, ty=0)
        s.update(sprite)
        out += i32(s["step"]) + i32(s["think"]) + i32(s["behavior"]) + b(s["loop"]) + b(s["through"])
        out += utf(s["image"]) + i32(s["frame"]) + b(s["animated"]) + b(s["idle"]) + b(s["placeholder"])
        out += b(s["scripted"]) + b(s["above"]) + b(s["ignore_depth"]) + i32(s["tx"]) + i32(s["ty"])
    return out + commands(*cmds)


def event(seed, x, y, *pages):
    return i32(seed) + i32(x) + i32(y) + i32(len(pages)) + b"".join(pages)


def write_map(n, rows, events, music="", layer_images=("floor.png", "objects.png", "roof.png")):
    """rows: strings, '#' wall, '.' floor"""
    h, w = len(rows), len(rows[0])
    out = utf("map%d" % n) + i32(len(layer_images)) + b"".join(utf(s) for s in layer_images)
    out += i32(0) + i32(0) + i32(0)  # animated tiles of the three layers
    out += i32(2) + i32(w) + i32(h) + i32(0) + i32(0) + i32(0) + utf(music)
    walls = [[1 if c == "#" else 0 for c in r] for r in rows]
    out += b"".join(i32(v) for r in walls for v in r)  # collision
    out += b"".join(i32(1) for r in walls for v in r)  # base layer: floor
    out += b"".join(i32(2 if v else 0) for r in walls for v in r)  # middle layer: walls
    out += b"".join(i32(0) for r in walls for v in r)  # top layer
    out += i32(len(events)) + b"".join(events)
    os.makedirs(OUT, exist_ok=True)
    with open(os.path.join(OUT, str(n)), "wb") as f:
        f.write(out)


NPC = dict(image="npc.png", behavior=1, think=12)
STILL = dict(image="npc.png")
HEROES = (1001001, 1001002, 1001003)


def once(seed, x, y, cmds):
    """an automatic event that runs once: its first page runs and sets self switch 0, which
    turns on its empty second page"""
    return event(seed, x, y, page(3, list(cmds) + [plain(8, 0, True)]),
                 page(0, [], self_switch=0))


def talk(seed, x, y, cmds, sprite=STILL):
    return event(seed, x, y, page(2, cmds, sprite=sprite))


MAP1 = [
    "####################",
    "#..................#",
    "#..................#",
    "#...#####..........#",
    "#...#...#..........#",
    "#...#...#..........#",
    "#..................#",
    "#..................#",
    "#.........######...#",
    "#..................#",
    "#..................#",
    "#..................#",
    "#....#.............#",
    "#....#.............#",
    "#..................#",
    "#..................#",
    "#..................#",
    "#..................#",
    "#########.##########",
]

VICTORY = [say("Победа!")]
DEFEAT = [say("Поражение... Вы очнулись в деревне.")]
ESCAPE = [say("Вы сбежали.")]

if __name__ == "__main__":
    write_map(1, MAP1, [
        talk(0, 12, 5, [say("/yСтарик:/w Добро пожаловать в деревню!")], sprite=NPC),
        once(1, 1, 17, [plain(34, True, HEROES[0]), plain(15, 1101001, True, 0, 5), plain(15, 1102001, True, 0, 3),
                        plain(15, 1103001, True, 0, 2), plain(15, 1201001, True, 0, 1), plain(16, True, 0, 500)]),
        talk(2, 2, 1, [say("/rВолк:/w Рррр!"), battle([1], VICTORY, DEFEAT, ESCAPE)]),
        talk(3, 7, 1, [say("/rРазбойник:/w Кошелёк или жизнь!"), battle([1], VICTORY)]),
        talk(4, 14, 1, [shop(1, [1101001, 1101002, 1102001, 1103001, 1201001, 1201002])]),
        talk(5, 16, 1, [shop(2, [])]),
        talk(6, 18, 3, [plain(10)]),
        talk(7, 10, 10, [choice(["Бой 2", "Бой 21", "Бой 22"], [[battle([2], VICTORY, DEFEAT, ESCAPE)],
                                                             [battle([21], VICTORY, DEFEAT, ESCAPE)],
                                                             [battle([22], VICTORY, DEFEAT, ESCAPE)]])]),
        talk(8, 12, 10, [choice(["Бой 51", "Бой 52"], [[battle([51], VICTORY, DEFEAT, ESCAPE)],
                                                      [battle([52], VICTORY, DEFEAT, ESCAPE)]])]),
    ])
