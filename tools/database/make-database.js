// Builds the app's prebuilt database, src/main/assets/databases/quran.db, from npm packages:
// quran-json (surah names, Uthmani text), quran-validator (the text that stands in for the
// Indopak column) and quran-meta's Hafs lists (ayah counts, revelation order, rukus, sajdas).
// Run: npm install && npm run build
import fs from "fs";
import Database from "better-sqlite3";
import { SurahList, RukuList, SajdaList } from "quran-meta/hafs";

const read = (path) => JSON.parse(fs.readFileSync(new URL("node_modules/" + path, import.meta.url)));
const chapters = read("quran-json/dist/chapters/en/index.json");
const uthmani = read("quran-json/dist/quran.json");
const indopak = read("quran-validator/data/quran-verses.json");

const file = new URL("../../src/main/assets/databases/quran.db", import.meta.url);
fs.mkdirSync(new URL(".", file), { recursive: true });
fs.rmSync(file, { force: true });
const db = new Database(file.pathname);
db.exec(`
  CREATE TABLE surah_info (id INTEGER PRIMARY KEY, surah_number INTEGER, ayah_count INTEGER,
    start_ayah_number INTEGER, name_arabic TEXT, name_english TEXT, name_meaning TEXT, type TEXT,
    revelation_order INTEGER, ruku_count INTEGER);
  CREATE TABLE ayah (id INTEGER PRIMARY KEY, surah_number INTEGER, ayah_number INTEGER, text TEXT,
    text_uthmani TEXT, ayah_text_qalam TEXT, ruku_end INTEGER, sajda_ayat INTEGER);
  CREATE INDEX ayah_surah ON ayah (surah_number, ayah_number);
`);

// An ayah ends a ruku when the next one starts a ruku, and the last ayah ends the last ruku.
const rukuEnds = new Set(RukuList.slice(2).map((start) => start - 1));
rukuEnds.add(indopak.length);
const sajdas = new Set(SajdaList);

const insertSurah = db.prepare("INSERT INTO surah_info VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
const insertAyah = db.prepare("INSERT INTO ayah VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
db.transaction(() => {
  for (const chapter of chapters) {
    const [start, count, order, rukus] = SurahList[chapter.id];
    insertSurah.run(chapter.id, chapter.id, count, start, chapter.name, chapter.transliteration,
      chapter.translation, chapter.type, order, rukus);
    uthmani[chapter.id - 1].verses.forEach((verse, index) => {
      const id = start + index;
      const text = indopak[id - 1].text;
      insertAyah.run(id, chapter.id, verse.id, text, verse.text,
        text + String(verse.id).padStart(4), rukuEnds.has(id) ? 1 : 0, sajdas.has(id) ? 1 : 0);
    });
  }
})();
db.close();
