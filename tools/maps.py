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


def move(event_id, steps, through=False, keep_dir=False):
    return b(True) + i32(9) + route(*steps) + i32(9) + i32(event_id) + b(through) + b(keep_dir)


def battle(ids, win=(), lose=(), escape=()):
    out = b(True) + i32(2) + i32(len(ids)) + b"".join(i32(x) for x in ids)
    return out + commands(*win) + commands(*lose) + commands(*escape)


def shop(mode, goods, face="", title="", sheet="", no_item="", too_many="", no_money=""):
    out = b(True) + i32(3) + i32(mode) + i32(len(goods)) + b"".join(i32(x) for x in goods)
    return out + b"".join(utf(s) for s in (face, title, sheet, no_item, too_many, no_money))


def choice(titles, branches, cancel=-1):
    """cancel: the option that runs nothing (-1 none)"""
    titles = list(titles) + [""] * (3 - len(titles))
    branches = list(branches) + [()] * (3 - len(branches))
    out = b(True) + i32(19) + b"".join(utf(t) for t in titles) + i32(len([t for t in titles if t])) + i32(cancel)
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


def event(event_id, x, y, *pages):
    return i32(event_id) + i32(x) + i32(y) + i32(len(pages)) + b"".join(pages)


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


def once(event_id, x, y, cmds):
    """an automatic event that runs once: its first page runs and sets self switch 0, which
    turns on its empty second page"""
    return event(event_id, x, y, page(3, list(cmds) + [plain(8, 0, True)]),
                 page(0, [], self_switch=0))


def talk(event_id, x, y, cmds, sprite=STILL):
    return event(event_id, x, y, page(2, cmds, sprite=sprite))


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


def without_master(battle_id):
    """a battle fought by the two young heroes alone, the master rejoining after it"""
    back = [plain(34, True, HEROES[0])]
    return [plain(34, False, HEROES[0]), plain(34, True, HEROES[2]),
            battle([battle_id], VICTORY + back, DEFEAT + back, ESCAPE + back)]
DEFEAT = [plain(33), say("Поражение... Вы очнулись в деревне.")]
ESCAPE = [say("Вы сбежали.")]

MAP2 = [
    "####################",
    "#..................#",
    "#..................#",
    "#..................#",
    "#..................#",
    "####.#########.#####",
    "#..................#",
    "#..................#",
    "...................#",
    "#..............#####",
    "#..............#...#",
    "#..............#...#",
    "#..............#...#",
    "#..............#####",
    "#..................#",
    "####################",
]


def map2():
    """every script command, each at a station that says which"""
    hero_walk = [(2,), (2,), (3,), (3,)]
    write_map(2, MAP2, [
        event(0, 0, 8, page(1, [plain(42, 0x70FFFFFF, 0), plain(0, 1, 9, 17, True, True)])),
        talk(1, 2, 2, [say("/yРассказчик:/e/rкрасный /bсиний/e/gзелёный /oтёмный", "face.png"),
                       say("Длинный текст не помещается на одной странице и листается клавишей: вот и вторая страница."),
                       plain(11, 2, True), say("Теперь рамка внизу."), plain(11, 1, True), say("А теперь посередине."),
                       plain(11, 0, True), plain(41, True), say("Этот текст идёт сам, без клавиши.", "", 80),
                       plain(41, False)]),
        talk(2, 5, 2, [say("Музыка или тишина?"), choice(["Музыка", "Тишина", "Звук"], [[plain(4, "town.mid")], [plain(5, True, 2)],
                                                          [plain(12, 1, "bell.mid")]])]),
        talk(3, 8, 2, [plain(6, 1, True), say("Рычаг нажат: статуя справа проснулась.")]),
        event(4, 10, 2, page(2, [say("Статуя спит.")], sprite=dict(image="npc2.png", frame=0)),
              page(2, [say("Статуя проснулась!"), plain(6, 1, False)], sprite=dict(image="npc2.png", frame=9, above=True), switch=1)),
        event(5, 12, 2, page(2, [plain(7, 0, 1, 0, 1, 0), say("Счётчик +1 (нажмите трижды).")], sprite=STILL),
              page(2, [say("Три раза! Счётчик сброшен."), plain(7, 0, 0, 2, 0, 5),
                       plain(7, 0, 2, 0, 10, 0)], sprite=STILL, var=0, var_value=3)),
        event(6, 15, 2, page(2, [plain(15, 1101002, True, 0, 2), plain(16, True, 0, 100), say("Найдено: 2 мяса и 100 монет."),
                                 plain(8, 0, True)], sprite=dict(image="chest.png")),
              page(2, [say("Сундук пуст.")], sprite=dict(image="chest.png", frame=3), self_switch=0)),
        talk(7, 3, 7, [move(7, [(3,), (3,), (1,), (2,), (2,), (0,), (5,), (11,), (10, 300), (12,)]),
                       move(-1, [(8,), (14,), (10, 300), (13,), (7,)]),
                       move(7, [(17, 0, 0, 0, "npc2.png"), (10, 500), (17, 0, 0, 0, "npc.png"), (15, 8), (4,), (16, 4)]),
                       say("Маршруты: шаги, к герою, повороты, ожидание, смена вида.")]),
        event(8, 16, 11, page(2, [say("Я иду к вам.")], sprite=dict(image="npc.png", behavior=3, loop=True), steps=[(5,), (10, 2)])),
        event(9, 18, 11, page(2, [say("Я убегаю!")], sprite=dict(image="npc2.png", behavior=3, loop=True), steps=[(6,), (10, 2)])),
        talk(10, 12, 7, [plain(13, 0, 10, True, True, 1), say("Анимация на карте."), plain(32),
                         plain(14, 10, "npc2.png", 9), plain(14, -1, "hero2.png", 0), say("Сменили вид."),
                         plain(14, -1, "hero.png", 0), plain(14, 10, "npc.png", 0), plain(18, 6)]),
        talk(11, 14, 7, [plain(17, "picture.png", 56, 40), say("Картинка."), plain(30, 2), say("Отражена."), plain(29)]),
        talk(12, 17, 7, [plain(20, False), plain(39, False), say("Меню и ходьба отключены."), move(-1, hero_walk),
                         plain(20, True), plain(39, True), say("Снова можно ходить.")]),
        talk(13, 2, 11, [say("Что показать?"), choice(["Вибрация", "Тряска", "Вспышка"], [[plain(21, 500)], [plain(23, 3, 30, 1)],
                                                                [plain(42, 0x70FF0000, 0), plain(0, 2, 3, 12, False, True)]])]),
        talk(14, 5, 11, [say("Показать заставку?"), choice(["Заставка", "Титул"], [[plain(22, 0)], [plain(22, 1)]])]),
        talk(15, 8, 11, [say("Какую погоду?"), choice(["Снег", "Дождь", "Гроза"], [[plain(24, 30, 2, 1)], [plain(24, 30, 6, 2)],
                                                          [plain(24, 30, 8, 3)]])]),
        talk(16, 9, 11, [plain(24, 0, 0, 0), say("Ясно.")]),
        talk(17, 12, 11, [say("Оттенок экрана?"), choice(["Затемнить", "Осветлить", "Сбросить"], [[plain(25, 0, 0, 0, 64, 4)], [plain(26, 0, 255, 255, 255, 4)],
                                                                       [plain(31)]])]),
        talk(18, 14, 11, [plain(27, "scroll.png", 0, 100, 60, 38, 60, 20), say("Свиток."), plain(28)]),
        talk(19, 3, 14, [say("Чем помочь?"), choice(["Лечение", "Позвать друга", "Отпустить"], [[plain(33), say("Отряд здоров.")],
                                                                          [plain(34, True, HEROES[1])], [plain(34, False, HEROES[1])]])]),
        talk(20, 6, 14, [say("Закончить главу?"), choice(["Конец главы", "Нет"], [[plain(35, 0), plain(40)]], 1)]),
        talk(21, 9, 14, [say("Первая фраза."), plain(36), say("Эта фраза не видна.")]),
        event(22, 11, 13, page(4, [say("Я дошёл!"), plain(8, 0, True)],
                              sprite=dict(image="npc.png", behavior=3, tx=14, ty=13), steps=[(3,), (3,), (3,)]),
              page(0, [], sprite=STILL, self_switch=0)),
    ], music="town.mid")


if __name__ == "__main__":
    map2()
    write_map(1, MAP1, [
        talk(0, 12, 5, [say("/yСтарик:/w Добро пожаловать в деревню!")], sprite=NPC),
        once(1, 1, 17, [plain(34, True, HEROES[0]), plain(34, True, HEROES[1]), plain(34, True, HEROES[2]), plain(15, 1101001, True, 0, 5), plain(15, 1102001, True, 0, 3),
                        plain(15, 1103001, True, 0, 2), plain(15, 1201001, True, 0, 1), plain(16, True, 0, 500)]),
        talk(2, 2, 1, [say("/rКраб:/w Щёлк!"), battle([3], VICTORY, DEFEAT, ESCAPE)]),
        talk(3, 7, 1, [say("/rРазбойник:/w Кошелёк или жизнь!"), battle([1], VICTORY)]),
        talk(10, 4, 1, [say("/rИнь:/w Без мастера вам не победить!")] + without_master(1)),
        talk(4, 14, 1, [shop(1, [1101001, 1101002, 1102001, 1103001, 1201001, 1201002], "shop.png")]),
        talk(5, 16, 1, [shop(2, [], "shop.png")]),
        talk(6, 18, 3, [plain(10)]),
        talk(7, 10, 10, [say("Какой бой?"), choice(["Бой 2", "Бой 21", "Бой 22"], [[battle([2], VICTORY, DEFEAT, ESCAPE)],
                                                             without_master(21), [battle([22], VICTORY, DEFEAT, ESCAPE)]])]),
        talk(8, 12, 10, [say("Какой бой?"), choice(["Бой 51", "Бой 52"], [without_master(51), [battle([52], VICTORY, DEFEAT, ESCAPE)]])]),
        event(9, 9, 18, page(1, [plain(0, 2, 1, 8, True, True)])),
    ])
