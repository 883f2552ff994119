// Seeds parse-server from seed.json through the REST API with the master key: one solid-colour PNG
// per entry of "images" is uploaded as a Parse file; in each document the image/imageNew/icon names
// become the uploaded files' names and "imageUrl" the files URL prefix they join to (no separator);
// each document is uploaded as a JSON file and kept in one AppXML row per refCode (refCode a Number,
// jsonFile a File, jsonChangeTag a hash of seed.json). A run with current rows and files does nothing.
const fs = require('fs'), zlib = require('zlib'), crypto = require('crypto');
const config = require('./config.json');
const seedText = fs.readFileSync(__dirname + '/seed.json', 'utf8');
const seed = JSON.parse(seedText);
const tag = crypto.createHash('sha1').update(seedText).digest('hex').slice(0, 12);

async function call(method, path, body, type) {
    const res = await fetch(config.serverURL + path, {method, body, headers: {'X-Parse-Application-Id': config.appId,
        'X-Parse-Master-Key': config.masterKey, 'Content-Type': type || 'application/json'}});
    if (!res.ok) throw new Error(method + ' ' + path + ': ' + res.status + ' ' + await res.text());
    return res.json();
}

function chunk(type, data) {
    const out = Buffer.alloc(data.length + 12);
    out.writeUInt32BE(data.length, 0);
    out.write(type, 4, 'latin1');
    data.copy(out, 8);
    out.writeUInt32BE(zlib.crc32(out.subarray(4, 8 + data.length)), 8 + data.length);
    return out;
}

function png(colour, size = 48) {
    const header = Buffer.alloc(13);
    header.writeUInt32BE(size, 0);
    header.writeUInt32BE(size, 4);
    header[8] = 8; // bit depth
    header[9] = 2; // RGB
    const row = Buffer.from('00' + colour.slice(1).repeat(size), 'hex');
    return Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'), chunk('IHDR', header),
        chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(size).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

function fail(message) {
    throw new Error(message);
}

async function main() {
    const codes = Object.keys(seed.documents);
    const rows = (await call('GET', '/classes/AppXML?limit=1000')).results;
    let current = rows.length === codes.length && codes.every(c => rows.some(r => r.refCode === Number(c) && r.jsonChangeTag === tag));
    for (const row of rows) current = current && row.jsonFile && (await fetch(row.jsonFile.url)).ok;
    if (current) return console.log('seed: ' + codes.length + ' AppXML rows already current');

    const names = {};
    let prefix;
    for (const [name, colour] of Object.entries(seed.images)) {
        const file = await call('POST', '/files/' + name, png(colour), 'image/png');
        prefix = file.url.slice(0, file.url.length - file.name.length);
        names[name] = file.name;
    }
    const uploaded = name => names[name] || fail('seed.json names no image ' + name);
    const rename = value => Array.isArray(value) ? value.map(rename) : value && typeof value === 'object'
        ? Object.fromEntries(Object.entries(value).map(([k, v]) => [k, ['image', 'imageNew', 'icon'].includes(k) ? uploaded(v) : rename(v)]))
        : value;
    for (const row of rows) await call('DELETE', '/classes/AppXML/' + row.objectId);
    for (const code of codes) {
        const doc = Object.assign({imageUrl: prefix}, rename(seed.documents[code]));
        const file = await call('POST', '/files/appxml' + code + '.json', JSON.stringify(doc), 'application/json');
        await call('POST', '/classes/AppXML', JSON.stringify({refCode: Number(code), jsonChangeTag: tag,
            jsonFile: {__type: 'File', name: file.name}}));
    }
    console.log('seed: ' + codes.length + ' AppXML rows, ' + Object.keys(names).length + ' images, files under ' + prefix);
}

main().catch(e => { console.error('seed failed: ' + e.message); process.exit(1); });
